/*
 * Lists a repayment schedule, one row per instalment. Each row shows the term number, the time
 * text, and the total amount with its principal and interest parts. All values are taken from
 * RateLoanBean fields without any calculation.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.RateLoanBean;

import java.util.List;

public class RateLoanAdapter extends BaseAdapter<RateLoanBean> {

    public RateLoanAdapter(Context context, List<RateLoanBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, RateLoanBean bean, int position) {
        TextView term = holder.findView(R.id.rate_loan_list_term);
        TextView time = holder.findView(R.id.rate_loan_list_time);
        TextView amount = holder.findView(R.id.rate_loan_list_amount);
        term.setText("第"+bean.term+"期");
        time.setText(bean.time);
        // For example, amount 105, selfAmount 100 and rate 5 are shown as "105元(本金：100元 利息：5元)".
        amount.setText(bean.amount+"元(本金："+bean.selfAmount+"元"+" 利息："+bean.rate+"元)");
    }
}
