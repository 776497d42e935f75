/*
 * Binds a product's icon, name and message into a home list row. The icon URL is used as given,
 * without the host prefix that the other adapters add.
 */
package com.ralvirel.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.Product;

public class HomeProductListAdapter extends BaseAdapter<Product> {

    @Override
    public void bindItem(ViewHolder holder, Product product, int position) {
        ImageView icon = holder.findView(R.id.home_product_list_item_icon);
        TextView name = holder.findView(R.id.home_product_list_item_name);
        TextView msg = holder.findView(R.id.home_product_list_item_msg);

        ImageInfo imageInfo = new ImageInfo(StringUtil.nullToEmpty(product.iconUrl), icon,
                context);
        ImageLoaderFactory.create().load(imageInfo);
        name.setText(product.pName);
        msg.setText(product.message);
    }

    /**
     * This constructor is protected and passes a null context, null items and layout 0 to
     * BaseAdapter. The list can be supplied later through setItems, which also redraws the rows.
     */
    protected HomeProductListAdapter() {
        super(null, null, 0);
    }
}
