/*
 * Fills a loan product row with its icon, name, amount text, interest rate and description, plus
 * an application count shown in units of ten thousand. The rate label is chosen by the rate type.
 * The row's apply button reports only its position to an OnIndexSelectListener, and the host looks
 * up the product from that.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;

import java.util.List;

public class ComLoanItemAdapter extends BaseAdapter<ProductBean> {

    private OnIndexSelectListener listener;

    public ComLoanItemAdapter(Context context, List<ProductBean> items, int layoutId,
                              OnIndexSelectListener listener) {
        super(context, items, layoutId);
        this.listener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, ProductBean bean, final int position) {
        ImageView icon = holder.findView(R.id.com_loan_item_icon);
        TextView name = holder.findView(R.id.com_loan_item_name);
        TextView amount = holder.findView(R.id.com_loan_item_amount);
        TextView rate = holder.findView(R.id.com_loan_item_rate);
        TextView rateTxt = holder.findView(R.id.com_loan_item_rate_txt);
        TextView desc = holder.findView(R.id.com_loan_item_desc);
        TextView bfb = holder.findView(R.id.com_loan_item_bfb);
        TextView btn = holder.findView(R.id.com_loan_item_btn);
        ProgressBar pb = holder.findView(R.id.com_loan_item_pb);
        TextView count = holder.findView(R.id.com_loan_item_count);

        // The icon path is appended to a fixed host, and a null path becomes an empty string
        // first.
        ImageInfo info = new ImageInfo("https://img.example" + StringUtil.nullToEmpty(bean.pimage), icon, context);
        ImageLoaderFactory.create().load(info);
        //1为月利息 3为日利息
        if(TextUtils.equals(bean.plixi_type,"1")){
            rateTxt.setText("参考月利息(%)");
        }else if(TextUtils.equals(bean.plixi_type,"3")){
            rateTxt.setText("参考日利息(%)");
        }else{
            rateTxt.setText("");
        }
        // rateTxt names a unit only for types 1 and 3. For any other type it is left empty.
        name.setText(bean.pname);
        amount.setText(bean.pmoneytype_string);
        rate.setText(bean.plixi_lixinumber);
        desc.setText(bean.pdescribe);

        //以万为单位显示，保留一位小数（截断）
        int num = Integer.valueOf(bean.pcount);

        // The whole part is num / 10000, and the single decimal is the thousands digit of the
        // remainder. For 123456 this gives 12, then 3456 / 1000 = 3, shown as "12.3万". For 9999 it
        // gives "0.9万".
        count.setText(num / 10000 + "." + ((num - (num / 10000) * 10000) / 1000) + "万");

        // The handler captures the position from this bind and passes no product data.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndexSelect(position);
            }
        });
    }
}
