/*
 * Shows one page of loan categories from a shared list as rows of a title and an icon, for use
 * with an AdapterView. The page and pageSize given at construction fix a window onto items:
 * position 0 maps to index page * pageSize, and getCount, getItem, getItemId and getView all apply
 * that same offset. Each row's icon is fetched through the image loader from a fixed image host
 * prefix joined to the category's image path.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.ImageInfo;

import java.util.List;

public class HomeLoanTypeAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<CategoryBean> items;
    private LayoutInflater inflater;
    private int page;
    private int pageSize;

    public HomeLoanTypeAdapter(Context context, List<CategoryBean> items, int page, int pageSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    // number of items shown on this page
    @Override
    public int getCount() {
        // When more items follow this page, a full pageSize is shown, otherwise whatever remains;
        // with 10 items and pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return items.size() > (page + 1) * pageSize ? pageSize : items.size() - page * pageSize;
    }

    @Override
    public Object getItem(int position) {
        return items.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index in items, so rows on different pages never share an id.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeLoanTypeHolder holder = null;
        if (convertView == null) {

            holder = new HomeLoanTypeHolder();
            // Inflated against parent without attaching, so the row keeps the layout params from
            // its XML; the holder stored as the tag lets reused rows skip findViewById.
            convertView = inflater.inflate(R.layout.home_loan_type_layout, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.home_loan_type_txt);
            holder.icon = (ImageView) convertView.findViewById(R.id.home_loan_type_img);
            convertView.setTag(holder);
        } else {
            holder = (HomeLoanTypeHolder) convertView.getTag();
        }
        int index = position + page * pageSize;
        holder.title.setText(items.get(index).description);
        ImageInfo imageInfo = new ImageInfo("https://img.lender.example" + StringUtil.nullToEmpty(items.get(index).image), holder.icon, context);
        ImageLoaderFactory.create().loadImage(imageInfo);
        return convertView;
    }

    class HomeLoanTypeHolder {

        public TextView title;
        public ImageView icon;

    }

}
