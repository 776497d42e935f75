/*
 * Fills a search result row for one product with its icon, title, limit, interest, slogan and
 * applicant count on the shared generic adapter. Unlike the other product lists, picPath is handed
 * to the image loader as is, without a host prefix.
 */
package com.ralvirel.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;

public class SearchProductListAdapter extends BaseAdapter<ProductBean> {

    @Override
    public void bindItem(ViewHolder holder, ProductBean item, int position) {

        ImageView icon = holder.findView(R.id.search_product_list_item_icon);
        TextView name = holder.findView(R.id.search_product_list_item_name);
        TextView rate = holder.findView(R.id.search_product_list_item_rate);
        TextView msg = holder.findView(R.id.search_product_list_item_msg);
        TextView ed = holder.findView(R.id.search_product_list_item_ed);
        TextView applyNum = holder.findView(R.id.search_product_list_item_apply_num);
        TextView rateTxt = holder.findView(R.id.search_product_list_item_rate_txt);

        ImageInfo imageInfo = new ImageInfo(StringUtil.nullToEmpty(item.picPath), icon, context);
        ImageLoaderFactory.create().loadImage(imageInfo);
        ed.setText(item.ed);
        name.setText(item.title);
        rate.setText(item.interest);
        msg.setText(item.slogan);
        // The suffix means "people applied", so a count of 12 reads as 12 people applied.
        applyNum.setText( item.applyCount + "人申请" );
        // An interestUnit of "0" labels the rate as a daily reference rate; any other value, null
        // included, labels it monthly.
        if(TextUtils.equals("0",item.interestUnit)){
            rateTxt.setText("参考日利率");
        }else {
            rateTxt.setText("参考月利率");
        }
    }

    protected SearchProductListAdapter() {
        super(null, null, 0);
    }

}
