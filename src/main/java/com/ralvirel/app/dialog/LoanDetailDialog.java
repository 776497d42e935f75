/*
 * Full-screen dialog that shows one product's name, disbursement time, reference interest rate and
 * amount, and hands the apply tap back to the caller. The constructor stores the product and
 * listener, then inflates the layout, binds the product fields and wires both clicks. show() then
 * stretches the window over the whole screen. The close icon dismisses the dialog, while the apply
 * button only calls ConfirmListener.onConfirm and leaves closing to the listener.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.model.ProductBean;

public class LoanDetailDialog extends Dialog implements View.OnClickListener {

    Context context;

    ImageView closeView;
    TextView nameText;
    TextView rateText;
    TextView timeText;
    TextView amountText;
    TextView loanButton;

    ConfirmListener listener;

    private ProductBean product;

    public LoanDetailDialog(@NonNull Context context,ConfirmListener listener, @StyleRes int themeResId,ProductBean product) {
        super(context, themeResId);
        this.context = context;
        // product must be assigned before initView runs, because bindData reads it straight away;
        // a null product throws there.
        this.product = product;
        this.listener = listener;
        initView();
    }

    private void initView() {
        getWindow().setContentView(R.layout.webivew_dialog_layout);
        closeView = (ImageView) findViewById(R.id.webivew_dialog_close);
        nameText = (TextView) findViewById(R.id.webview_dialog_loan_name);
        loanButton = (TextView) findViewById(R.id.webview_dialog_loan_btn);
        amountText = (TextView) findViewById(R.id.webview_dialog_loan_amount);
        rateText = (TextView) findViewById(R.id.webview_dialog_loan_rate);
        timeText = (TextView) findViewById(R.id.webview_dialog_loan_time);

        bindData();
        // A touch outside the dialog does not close it; only the close icon or the back key does.
        setCanceledOnTouchOutside(false);

        closeView.setOnClickListener(this);
        loanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    private void bindData() {
        nameText.setText(product.pname);
        // An empty or blank audittime leaves timeText as the layout set it. A value that is not an
        // integer makes Integer.valueOf throw NumberFormatException.
        if(!StringUtil.trimToEmpty(product.audittime).isEmpty()) {
            // audittime is taken as minutes. Values under 60 show the minutes label; larger values
            // show whole hours by integer division, so "45" shows 45 and "150" shows 2.
            if(Integer.valueOf(StringUtil.trimToEmpty(product.audittime))/60 < 1) {
                timeText.setText("放款时间(分钟):" + StringUtil.trimToEmpty(product.audittime));
            } else {
                timeText.setText("放款时间(小时):" + String.valueOf(Integer.valueOf(StringUtil.trimToEmpty(product.audittime))/60));
            }

        }
        // Only type "1" (monthly label) and type "3" (daily label) set the rate. Any other type
        // leaves rateText unchanged.
        if(TextUtils.equals(product.plixi_type,"1")) {
            rateText.setText("参考月利息(%): " + product.plixi_number);
        } else if(TextUtils.equals(product.plixi_type,"3")) {
            rateText.setText("参考日利息(%): " + product.plixi_number);
        }
        amountText.setText(product.pmoneytype_string);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), so they apply to the window already on
        // screen. MATCH_PARENT on both sides plus zero decor padding makes the dialog cover the
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
