/*
 * Shows a centered, full-width dialog listing cost data passed in at construction. Four text
 * values appear with fixed labels and units, and hideHead decides whether the head section shows.
 * rateList feeds a RateLoanAdapter in a vertical XRecyclerView. All content is filled once, from
 * the constructor.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.adapter.RateLoanAdapter;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.model.RateLoanBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 费用数据dialog
 */
public class RateLoanDialog extends Dialog implements View.OnClickListener {

    Context context;
    private String amount;
    private String term;
    private String rate;
    private String interest;
    private boolean hideHead;
    private List<RateLoanBean> rateList;

    private TextView amountView;
    private TextView timeView;
    private TextView rateView;
    private TextView rateAmountView;
    private XRecyclerView recyclerView;
    private LinearLayout headLayout;
    private RateLoanAdapter adapter;

    /**
     * Values are stored before initView runs so fillData can read them. The strings are shown
     * exactly as given, so callers pass them already formatted.
     */
    public RateLoanDialog(@NonNull Context context, @StyleRes int themeResId,
                          String amount, String term, String rate, String interest, List<RateLoanBean> rateList, boolean hideHead) {
        super(context, themeResId);
        this.context = context;
        this.amount = amount;
        this.term = term;
        this.rate = rate;
        this.interest = interest;
        this.rateList = rateList;
        this.hideHead = hideHead;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.rate_loan_dialog_layout);
        amountView = (TextView) findViewById(R.id.rate_loan_dialog_amount);
        timeView = (TextView) findViewById(R.id.rate_loan_dialog_time);
        rateView = (TextView) findViewById(R.id.rate_loan_dialog_rate);
        rateAmountView = (TextView) findViewById(R.id.rate_loan_dialog_rate_amount);
        recyclerView = (XRecyclerView) findViewById(R.id.rate_loan_dialog_recycler);
        headLayout = (LinearLayout) findViewById(R.id.rate_loan_dialog_head_layout);
        setCanceledOnTouchOutside(true);
        fillData();
    }

    private void fillData() {
        // Each value is joined to a fixed label and unit unchanged. For example, amount "5000"
        // shows as the label, 5000 and the unit, and a null value shows as the text null.
        amountView.setText("借款金额：" + amount + "元");
        timeView.setText("借款期限：" + term);
        rateView.setText("年利率：" + rate + "%");
        rateAmountView.setText("利息：" + interest + "元");
        // With hideHead set, GONE removes the head layout from the layout, so it takes up no
        // space.
        if (hideHead) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
        }
        // The adapter gets rateList as given, with rate_loan_list_layout for each row. The layout
        // manager is set through RecyclerUtil before the adapter is attached.
        adapter = new RateLoanAdapter(context, rateList, R.layout.rate_loan_list_layout);
        RecyclerUtil.setLayoutManager(recyclerView, new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so the shown window is centered, full width and as
        // tall as its content.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
