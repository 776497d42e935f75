/*
 * Renders a ranked product row whose middle section depends on the viewType fixed at construction.
 * Mode 0 shows the rate type, the rate and the applicant count. Mode 1 replaces the rate with a
 * star rating built from the success rate. Mode 2 moves the applicant count into the rate slot.
 * Every row shows its rank, icon, name and message.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.Product;

import java.util.List;

public class ProductListAdapter extends BaseAdapter<Product> {

    /**
     * Only 0, 1 and 2 are handled. Any other value leaves the middle views as the layout or a
     * recycled row left them.
     */
    private int viewType;

    @Override
    public void bindItem(ViewHolder holder, Product product, int position) {
        TextView id = holder.findView(R.id.product_list_item_id);
        ImageView icon = holder.findView(R.id.product_list_item_icon);
        TextView name = holder.findView(R.id.product_list_item_name);
        TextView rate = holder.findView(R.id.product_list_item_rate);
        TextView applyNum = holder.findView(R.id.product_list_item_applyNum);
        TextView msg = holder.findView(R.id.product_list_item_msg);
        TextView rateType = holder.findView(R.id.product_list_item_rate_type);
        TextView applyNumTitle = holder.findView(R.id.product_list_item_applyNum_title);
        RatingBar ratingBar = holder.findView(R.id.product_list_item_rb);
        LinearLayout ratingBarLayout = holder.findView(R.id.product_list_item_rb_layout);

        //显示排名序号
        id.setVisibility(View.VISIBLE);
        // The rank is position + 1, so the first row shows "1".
        id.setText(String.valueOf(position + 1));

        ImageInfo imageInfo = new ImageInfo(StringUtil.nullToEmpty(product.iconUrl), icon,
                context);
        ImageLoaderFactory.create().load(imageInfo);
        if (viewType == 0) {
            ratingBarLayout.setVisibility(View.GONE);
            rate.setVisibility(View.VISIBLE);
            applyNumTitle.setText("申请人数");
            applyNum.setText(product.applyNum + "人");
            rateType.setText(product.rateType);
            rate.setText(product.rate);
        } else if (viewType == 1) {
            ratingBarLayout.setVisibility(View.VISIBLE);
            rate.setVisibility(View.GONE);
            rateType.setText("成功率");
            try {
                // successRate is treated as a percentage on a five-star bar, so "90" / 20 gives
                // 4.5 stars. A null or non-numeric value throws inside Float.valueOf. The catch
                // then sets zero stars and logs the exception.
                ratingBar.setRating(Float.valueOf(product.successRate) / 20);
            } catch (Exception e) {
                ratingBar.setRating(0);
                LogUtil.log("Exception: " + e.toString());
            }
            applyNumTitle.setText(product.rateType);
            applyNum.setText(product.rate);
        } else if (viewType == 2) {
            ratingBarLayout.setVisibility(View.GONE);
            rate.setVisibility(View.VISIBLE);
            // In this mode the labels trade places with mode 0: the applicant count goes into the
            // rate view, and the product's rate fills the applicant slot.
            rateType.setText("申请人数");
            rate.setText(product.applyNum + "人");
            applyNumTitle.setText(product.rateType);
            applyNum.setText(product.rate);
        }

        name.setText(product.pName);
        msg.setText(product.message);
    }

    public ProductListAdapter(Context context, List<Product> items, int layoutId, int viewType) {
        super(context, items, layoutId);
        this.viewType = viewType;
    }
}
