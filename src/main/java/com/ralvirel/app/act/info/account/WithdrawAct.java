/*
 * Collects a payee account and a withdrawal amount, checks them locally, and sends them with the
 * stored token and tokenuid through WithdrawPresenter. The upper limit comes from the "amount"
 * extra that MyAccountAct puts. It appears in the amount hint, and a tap on mAmountTv copies it
 * into the amount field. submitWithdraw shows the loading view once a request is handed off.
 * onLoadingChanged hides it, and onWithdrawSuccess opens WithdrawSuccessAct and closes this
 * screen.
 */
package com.ralvirel.app.act.info.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.info.account.WithdrawView;
import com.ralvirel.app.presenter.info.account.WithdrawPresenter;
import com.ralvirel.app.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WithdrawAct extends BaseAct<WithdrawPresenter> implements WithdrawView {

    @Bind(R.id.withdraw_account_ed)
    EditText mAccountEd;
    @Bind(R.id.withdraw_amount_ed)
    EditText mAmountEd;
    @Bind(R.id.withdraw_lv)
    LoadingView mLoadingView;
    @Bind(R.id.withdraw_amount_tv)
    TextView mAmountTv;
    @Bind(R.id.withdraw_amount_submit)
    TextView mWithdrawSubmit;

    /**
     * Text of the available balance, kept as a string; it is null when no extras came, and at
     * submit time it must parse as a float for the upper-limit check.
     */
    private String maxAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_layout;
    }

    @Override
    protected void initData() {
        setTitleText("提现");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            maxAmount = bundle.getString("amount");
            // Example: an extra of "350.00" gives the hint 全部可提现金额350.00元.
            mAmountEd.setHint("全部可提现金额" + maxAmount + "元");
        }
    }

    @Override
    protected void initListeners() {
        RxView.clicks(mAmountTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Copies the exact balance text into the amount field, so a withdrawal of
                        // the whole balance passes the upper-limit check as equal.
                        mAmountEd.setText(maxAmount);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // As with mAmountTv, clicks within one second of the first are dropped, so a fast double
        // tap submits at most once per second.
        RxView.clicks(mWithdrawSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        submitWithdraw();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new WithdrawPresenter(this, this);
    }

    @Override
    public void onWithdrawSuccess() {
        // The next screen is started first, then this one is finished, so going back from
        // WithdrawSuccessAct skips this form.
        openActivity(WithdrawSuccessAct.class);
        finish();
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // The loading view is hidden after both success and failure, which leaves the form ready
        // for another try.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    /**
     * The checks run in order and stop at the first failure: account present, amount present
     * (more than a lone decimal point), amount at least 100, amount not above maxAmount. Both
     * amounts are compared as Float, so "150.5" passes when maxAmount is "200".
     */
    private void submitWithdraw() {
        if (mAccountEd.getText().toString().trim().isEmpty()) {
            ToastUtils.show(WithdrawAct.this, "请输入提现的支付宝账号");
        } else if (mAmountEd.getText().toString().trim().replace(".", "").isEmpty()) {
            ToastUtils.show(WithdrawAct.this, "请输入提现的金额");
        } else if (Float.valueOf(mAmountEd.getText().toString().trim()) < 100) {
            ToastUtils.show(WithdrawAct.this, "最小提现金额为100元");
        } else if (Float.valueOf(mAmountEd.getText().toString().trim()) > Float.valueOf(maxAmount)) {
            ToastUtils.show(WithdrawAct.this, "提现金额大于最大可提现金额");
        } else {
            Map<String, Object> param = new HashMap<>();
            Map<String, String> user = PrefsUtil.getMap(this, "user_info");
            param.put("token", user.get("token").toString());
            param.put("tokenuid", user.get("tokenuid").toString());
            // The trimmed text the user typed is sent, not the parsed Float, so "150.50" goes out
            // unchanged.
            param.put("amount", mAmountEd.getText().toString().trim());
            param.put("payee_account", mAccountEd.getText().toString().trim());
            presenter.withdraw(param);

            // Shown after the request is handed to the presenter. onLoadingChanged hides it again.
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }
}
