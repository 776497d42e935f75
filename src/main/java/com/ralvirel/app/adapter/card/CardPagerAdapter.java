/*
 * Builds one card page per product for a ViewPager, inflating the card layout on demand, binding
 * the product's name, amount text and a remotely loaded logo, and reporting a tap as the product's
 * id to a ProductClickListener. Each created CardView is kept in a slot list indexed by page
 * position, so a page transformer can reach it through CardProvider. destroyItem empties that
 * slot, so getCardView returns null for any page not currently created. The card elevation read
 * from the layout is reported as the base elevation.
 */
package com.ralvirel.app.adapter.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardProvider {
    private List<ProductBean> products;
    /**
     * Sized to the product count at construction; set and get by position throw if the product
     * list later grows past that size.
     */
    private List<CardView> cardViews;
    /**
     * Zero until the first page is instantiated, then the layout's own card elevation.
     */
    private float cardElevation;
    private Context context;
    private ProductClickListener listener;

    public CardPagerAdapter(Context context, List<ProductBean> products, ProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        // One empty slot per product, filled as pages are instantiated.
        this.cardViews = new ArrayList<>(Collections.<CardView>nCopies(products.size(), null));
    }

    private void bindProduct(ProductBean item, View view) {
        TextView sloganTextView = view.findViewById(R.id.card_item_name);
        TextView contentTextView = view.findViewById(R.id.card_item_amount);
        ImageView imageView = view.findViewById(R.id.card_item_logo);

        // The stored image path is appended to a fixed host, with a null path turned into an empty
        // string before the URL is passed through normalizeUrl.
        ImageInfo image = new ImageInfo(StringUtil.normalizeUrl("https://img.app.example"+StringUtil.nullToEmpty(item.pimage)), imageView, context);
        ImageLoaderFactory.create().load(image);

        sloganTextView.setText(item.pname);
        contentTextView.setText(item.pmoneytype_string);
    }

    @Override
    public float getCardElevation() {
        return cardElevation;
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.card_item_layout, container, false);

        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the page index captured when the page was inflated, so the click
                // reports the product at that index.
                listener.onProductClick(products.get(position).id);
            }
        });
        bindProduct(products.get(position), view);

        CardView cardView = view.findViewById(R.id.cardView);
        // Only the first instantiated card sets the base, unless the layout's elevation is itself
        // zero, in which case it is read again for each page.
        if (cardElevation == 0.0F) {
            cardElevation = cardView.getCardElevation();
        }
        // Max elevation reserves the card's shadow space: six times the base, so a base of 4 gives
        // 24.
        cardView.setMaxCardElevation(cardElevation * 6);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the inflated root view itself, which instantiateItem returns as
        // the key.
        return view == object;
    }

    public interface ProductClickListener {
        void onProductClick(String productId);
    }
}
