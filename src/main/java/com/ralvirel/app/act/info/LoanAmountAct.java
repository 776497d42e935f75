/*
 * Loan amount screen that shows a fixed quote for one of three known product names, displays a
 * computed repayment plan, and confirms the loan with a verification code sent for the saved phone
 * number. The product name comes from the intent extras. It selects both the preset labels in
 * initData and the dialog arguments for the report tap. The confirm button asks the presenter for
 * a code, and onCodeSent then builds the VerificationDialog. The dialog's callbacks,
 * onCodeFinished and onResendClick, drive verification, and onCodeVerified closes the dialog and
 * opens LoanResultAct.
 */
package com.ralvirel.app.act.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.LoanResultAct;
import com.ralvirel.app.dialog.RateLoanDialog;
import com.ralvirel.app.dialog.VerificationDialog;
import com.ralvirel.app.presenter.info.LoanAmountPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.view.info.LoanAmountView;
import com.ralvirel.app.model.RateLoanBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoanAmountAct extends BaseAct<LoanAmountPresenter> implements VerificationDialog.VerificationDialogListener, LoanAmountView {

    @Bind(R.id.loan_amount_layout_amount)
    TextView mAmount;
    @Bind(R.id.loan_amount_layout_term)
    TextView mTerm;
    @Bind(R.id.loan_amount_layout_rate)
    TextView mRate;
    @Bind(R.id.loan_amount_layout_report)
    TextView mReport;
    @Bind(R.id.loan_amount_layout_btn)
    Button mBtn;

    /**
     * Created anew in onCodeSent; onCodeVerified and onResendClick rely on onCodeSent having run
     * first.
     */
    VerificationDialog phoneDialog;

    private Bundle extras;

    /**
     * Null when there are no extras or no "name" entry; then no preset matches and the report tap
     * shows nothing.
     */
    private String productName;

    @Override
    protected int getLayoutId() {
        return R.layout.loan_amount_layout;
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();

        // Without extras the title is not set. Only the three exact names below get values; any
        // other name still gets the title but keeps the layout's default amount, term and interest
        // text.
        if (extras != null) {

            productName = extras.getString("name");
            setTitleText(productName + "-提取额度");

            if (TextUtils.equals(productName, "拍拍贷")) {
                mAmount.setText("10000");
                mTerm.setText("借款期限：12个月");
                mRate.setText("总利息：2400元");
            } else if (TextUtils.equals(productName, "捷信-超贷")) {
                mAmount.setText("8000");
                mTerm.setText("借款期限：6个月");
                mRate.setText("总利息：960元");
            } else if (TextUtils.equals(productName, "还到")) {
                mAmount.setText("8000");
                mTerm.setText("借款期限：6个月");
                mRate.setText("总利息：960元");
            }
        }
    }

    @Override
    protected void initListeners() {
        RxView.clicks(mReport).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The dialog stays null for unmatched names, so the tap does nothing. Each preset
                // passes amount, term, a rate of 24 and the total interest, and these match the
                // plan built here. 10000 over 12 months gives 200 interest a month, 2400 in total.
                // 8000 over 6 months gives 160 a month, 960 in total.
                RateLoanDialog dialog = null;
                if (TextUtils.equals("拍拍贷", productName)) {
                    dialog = new RateLoanDialog(LoanAmountAct.this, R.style.alert_dialog_style, "10000", "12个月", "24", "2400", buildRepaymentPlan(12, 10000, 24), true);
                } else if (TextUtils.equals("捷信-超贷", productName)) {
                    dialog = new RateLoanDialog(LoanAmountAct.this, R.style.alert_dialog_style, "8000", "6个月", "24", "960", buildRepaymentPlan(6, 8000, 24), true);
                } else if (TextUtils.equals("还到", productName)) {
                    dialog = new RateLoanDialog(LoanAmountAct.this, R.style.alert_dialog_style, "8000", "6个月", "24", "960", buildRepaymentPlan(6, 8000, 24), true);
                }
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // If no phone is stored, the tap does nothing.
                Map<String, Object> userInfo = PrefsUtil.getMap(LoanAmountAct.this, "user_info");
                if (userInfo.containsKey("phone")) {
                    String phoneNumber = userInfo.get("phone").toString();
                    presenter.requestVerifyCode(phoneNumber);
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new LoanAmountPresenter(this, this);
    }

    @Override
    public void onCodeFinished(String code) {
        // Verification starts only for a non-null code of exactly four characters, matching the
        // length 4 handed to the dialog in onCodeSent.
        if (!StringUtil.nullToEmpty(code).isEmpty() && code.length() == 4) {
            presenter.verifyCode(this, PrefsUtil.getMap(this, "user_info").get("phone").toString(), code);
        }
    }

    @Override
    public void onCodeVerified() {
        phoneDialog.cancel();

        openActivity(LoanResultAct.class);

        playTransition();
    }

    @Override
    public void onResendClick() {
        // The old dialog is dismissed here, and onCodeSent builds a fresh one once the new code
        // has been sent.
        phoneDialog.dismiss();
        presenter.requestVerifyCode(PrefsUtil.getMap(this, "user_info").get("phone").toString());
    }

    @Override
    public void onCodeSendFailed() {
    }

    @Override
    public void onCodeSent() {
        phoneDialog = new VerificationDialog(this, R.style.alert_dialog_style, this, 4);
        Map<String, Object> userInfo = PrefsUtil.getMap(this, "user_info");
        if (userInfo.containsKey("phone")) {
            String phoneNumber = userInfo.get("phone").toString();
            // Keeps the first three characters and everything from index 7 on, masking positions 3
            // to 6; an 11-digit number shows its first 3 and last 4 digits. The number must have
            // at least 7 characters for the substrings.
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            phoneDialog.setPhone(phoneNumber);
        }
        phoneDialog.show();
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    /**
     * Builds one row per month, each with an even principal share plus a flat monthly fee derived
     * from an annual percentage rate, all in integer arithmetic. For 10000 over 12 months at 24,
     * the principal is 10000/12 = 833 and the fee is 10000*24/1200 = 200, so each row shows 1033.
     */
    private List<RateLoanBean> buildRepaymentPlan(int duration, int loanAmount, int rate) {
        final List<RateLoanBean> repaymentPlanData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();//创建对象
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month = calendar.get(Calendar.MONTH);//获取月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);//获取日
        // Calendar.MONTH is zero-based, so adding 2 gives next month as a 1-based number; in
        // November (10), for example, the first due month is 12.
        month = month + 2;

        int feeAmount = 0;
        int repaymentAmount = 0;
        int selfRepayment = loanAmount / duration;

        feeAmount = loanAmount * rate / (100 * 12);

        repaymentAmount = selfRepayment + feeAmount;

        for (int i = 0; i < duration; i++) {
            RateLoanBean item = new RateLoanBean();
            // Calendar.set takes a zero-based month and rolls overflow into the next year, so this
            // selects the first day of the due month in order to ask its length.
            calendar.set(year, month + i - 1, 1);
            // Clamps today's day to the due month's length, so a loan taken on the 31st is due on
            // the 28th or 29th in February and on the 30th in April.
            int dueDay = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            // The label rolls into the next year once the 1-based month passes 12. With 12 terms
            // the largest value is 13 + 11 = 24, which becomes 12, so the year never advances by
            // more than one.
            if (month + i > 12) {
                item.time = String.valueOf(year + 1) + "/" + String.valueOf(month + i - 12) + "/" + String.valueOf(dueDay);
            } else {
                item.time = String.valueOf(year) + "/" + String.valueOf(month + i) + "/" + String.valueOf(dueDay);
            }
            item.term = String.valueOf(i + 1);
            item.amount = String.valueOf(repaymentAmount);
            item.selfAmount = String.valueOf(loanAmount / duration);
            item.rate = String.valueOf(feeAmount);
            repaymentPlanData.add(item);
        }
        return repaymentPlanData;
    }
}
