/*
 * Binds one loan product per row with its icon, name, amount, rate, audit time, applicant count,
 * label tags and an apply button, on the shared generic adapter. Clicks on the apply button reach
 * applyListener with the row position, and when showBottom is set the last row also shows a bottom
 * view whose clicks reach bottomListener. The items field holds the same list given to the base
 * adapter and is used only to find that last row. Simple mode in CustomApplication switches the
 * rate area to a fixed annual rate label.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.Label;
import com.ralvirel.app.model.ProductBean;

import java.util.List;

public class TypeLoanListItemAdapter extends BaseAdapter<ProductBean> {

    private OnIndexSelectListener applyListener;
    private OnBottomClickListener bottomListener;
    private boolean showBottom;
    /**
     * Same list reference passed to super; used only to find the last row.
     */
    private List<ProductBean> items;

    public TypeLoanListItemAdapter(Context context, List<ProductBean> items, int layoutId ,OnIndexSelectListener applyListener,OnBottomClickListener bottomListener,boolean showBottom) {
        super(context, items, layoutId);
        this.applyListener = applyListener;
        this.items = items;
        this.showBottom = showBottom;
        this.bottomListener = bottomListener;
    }

    @Override
    public void bindItem(ViewHolder holder, ProductBean item, final int position) {

        ImageView icon = holder.findView(R.id.type_loan_list_item_icon);
        TextView name = holder.findView(R.id.type_loan_list_item_name);
        TextView amount = holder.findView(R.id.type_loan_list_item_amount);
        TextView rate = holder.findView(R.id.type_loan_list_item_rate);
        TextView rateTxt = holder.findView(R.id.type_loan_list_item_rate_txt);
        TextView count = holder.findView(R.id.type_loan_list_item_count);
        TextView applyBtn = holder.findView(R.id.type_loan_list_item_apply_btn);
        TextView bottom = holder.findView(R.id.type_loan_list_item_bottom);
        LinearLayout layout = holder.findView(R.id.type_loan_list_item_tag_layout);
        TextView time = holder.findView(R.id.type_loan_list_item_time);
        TextView timeTxt = holder.findView(R.id.type_loan_list_item_time_txt);

        // Rows are reused, so tag views added for an earlier product are removed before this
        // product's labels are added.
        layout.removeAllViews();
        if(null != item.plabels && item.plabels.size()>0){
            for(final Label label : item.plabels){
                TextView labelTxt = new TextView(context);
                labelTxt.setTextSize(10f);
                // This padding and the left margin below are raw pixels, not dp.
                labelTxt.setPadding(15,5,15,5);
                labelTxt.setText(label.name);
                // Only ids 7, 9, 10 and 11 get a view, each with its own background; 9 and 11
                // share a text color.
                if(TextUtils.equals(label.id,"7")){
                    labelTxt.setBackgroundResource(R.drawable.tag_view_jjp_bg);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }else if(TextUtils.equals(label.id,"9")){
                    labelTxt.setBackgroundResource(R.drawable.tag_view_dbd_bg);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.tag_dbd_bg_color));
                }else if(TextUtils.equals(label.id,"10")){
                    labelTxt.setBackgroundResource(R.drawable.tag_view_new_bg);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.tag_new_bg_color));
                }else if(TextUtils.equals(label.id,"11")){
                    labelTxt.setBackgroundResource(R.drawable.tag_view_hot_bg);
                    labelTxt.setTextColor(context.getResources().getColor(R.color.tag_dbd_bg_color));
                }else if(TextUtils.equals(label.id,"8")){
                    continue;
                }else {
                    // labels without a known style are not shown
                    continue;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                labelTxt.setLayoutParams(params);
                layout.addView(labelTxt);
            }
        }


        if(showBottom){

            // Only the last row shows the bottom view and gets its click listener; when showBottom
            // is false, the bottom view's visibility is left as the layout or a previous bind set
            // it.
            if(position == items.size()-1){
                bottom.setVisibility(View.VISIBLE);
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomListener.onBottomClick();
                    }
                });
            }else {
                bottom.setVisibility(View.GONE);
            }

        }

        // audit time is given in minutes; shown in hours once it reaches one hour
        if (!StringUtil.nullToEmpty(item.audittime).isEmpty()) {
            // audittime must parse as a decimal integer, or Integer.valueOf throws; for example,
            // "30" shows 30 with the minutes label and "125" shows 2 with the hours label, since
            // division truncates.
            if ((Integer.valueOf(StringUtil.nullToEmpty(item.audittime)))/60 < 1) {
                time.setText(StringUtil.nullToEmpty(item.audittime));
                timeTxt.setText("放款时间(分钟):");
            } else {
                time.setText(String.valueOf( ((Integer.valueOf(StringUtil.nullToEmpty(item.audittime))) / 60) ));
                timeTxt.setText("放款时间(小时):");
            }
        } else {
            // Both texts are cleared so a reused row does not keep a previous product's time.
            time.setText("");
            timeTxt.setText("");
        }


        // The icon address is a fixed image host prefix joined to pimage; a null pimage leaves
        // just the prefix.
        ImageInfo imageInfo = new ImageInfo("https://img.lender.example" + StringUtil.nullToEmpty(item.pimage), icon, context);
        ImageLoaderFactory.create().loadImage(imageInfo);
        // plixi_type "1" selects the monthly label and "3" the daily one. Any other value leaves
        // the label empty.
        if (TextUtils.equals(item.plixi_type,"1")) {
            rateTxt.setText("参考月利息(%):");
        } else if (TextUtils.equals(item.plixi_type,"3")) {
            rateTxt.setText("参考日利息(%):");
        } else {
            rateTxt.setText("");
        }

        name.setText(item.pname);
        amount.setText(item.pmoneytype_string);
        // This runs after the plixi_type branch, so in simple mode this fixed label replaces
        // the one chosen there, and the rate value is not set.
        if (CustomApplication.simpleMode) {
            rateTxt.setText("综合年化率(%):24");
        } else {
            rate.setText(item.plixi_lixinumber);
        }
        // pcount must be a decimal integer string. The count is shown in units of ten thousand
        // with one truncated decimal: 123456 gives 12 and (123456 - 120000) / 1000 = 3, so
        // "12.3万"; 5000 gives "0.5万".
        int num = Integer.valueOf(item.pcount);
        count.setText(num/10000+"."+((num-(num/10000)*10000))/1000 + "万");
        // A pstate of "5" shows the delisted button and clears any click listener a reused row had.
        if(TextUtils.equals(item.pstate,"5")){
            applyBtn.setText("已下架");
            applyBtn.setBackground(context.getResources().getDrawable(R.drawable.gray_color_circle_normal));
            applyBtn.setOnClickListener(null);
        }else {
            applyBtn.setText("一键申请");
            applyBtn.setBackground(context.getResources().getDrawable(R.drawable.update_app_btn_bg));
            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the listener gets the adapter
                    // position of this product.
                    applyListener.onIndexSelect(position);
                }
            });
        }
    }

    /**
     * Callback for clicks on the bottom view shown under the last row.
     */
    public interface OnBottomClickListener{
        public void onBottomClick();
    }

}
