/*
 * Lets the user pick one of four fixed VIP prices with a radio group and pay that amount through
 * RechargeVipPresenter. The checked radio id becomes a price string in selectedAmount. The pay
 * button sends that price together with the stored token and tokenuid. The presenter answers
 * through onLoadingChanged, which hides the loading view, and onPayResult, whose result map goes
 * to paymentHandler. The handler turns a "9000" status into a success toast and closes the screen,
 * and shows any other status in a toast.
 */
package com.ralvirel.app.act.info.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.pay.PayResult;
import com.ralvirel.app.view.info.account.RechargeVipView;
import com.ralvirel.app.presenter.info.account.RechargeVipPresenter;
import com.ralvirel.app.widget.LoadingView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RechargeVipAct extends BaseAct<RechargeVipPresenter> implements RechargeVipView {

    @Bind(R.id.recharge_vip_rg)
    RadioGroup mRg;
    @Bind(R.id.recharge_vip_pay)
    TextView mPayBtn;
    @Bind(R.id.recharge_vip_lv)
    LoadingView mLoadingView;

    /**
     * Stays null until a radio button is checked and is set only by selectAmount; a tap on pay
     * before that puts a null "money" entry into the request map.
     */
    private String selectedAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_vip_layout;
    }

    @Override
    protected void initData() {
        setTitleText("VIP充值");
    }

    @Override
    protected void initListeners() {
        RxView.clicks(mPayBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Map<String, Object> param = new HashMap<>();
                        // The stored user_info map must hold both token and tokenuid, because each
                        // value has toString called on it.
                        Map<String, String> user = PrefsUtil.getMap(RechargeVipAct.this, "user_info");
                        param.put("token", user.get("token").toString());
                        param.put("tokenuid", user.get("tokenuid").toString());
                        param.put("money", selectedAmount);
                        // Shown before the request starts. onLoadingChanged hides it again whatever the
                        // outcome.
                        mLoadingView.setVisibility(View.VISIBLE);
                        presenter.recharge(param);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // RxBinding emits the currently checked id on subscription and then on each change; with
        // nothing checked the id is -1, and selectAmount ignores it through its default branch.
        RxRadioGroup.checkedChanges(mRg)
                .subscribe(new HttpSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        selectAmount(integer);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new RechargeVipPresenter(this, this);
    }

    @Override
    public void onPayResult(Map<String, String> result) {
        // The result map travels as msg.obj with what 0, so handleMessage runs later on the looper
        // the handler was built on, which is the main thread because the field is set when the
        // activity is constructed.
        paymentHandler.sendMessage(paymentHandler.obtainMessage(0, result));
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // The loading view is hidden whether the request failed or not.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    private void selectAmount(Integer integer) {
        // Each radio id maps to a fixed price string, for example recharge_vip_3 to "169.90"; an
        // unknown id leaves the previous amount unchanged.
        switch (integer) {
            case R.id.recharge_vip_1:

                selectedAmount = "39.90";
                break;
            case R.id.recharge_vip_2:
                selectedAmount = "99.90";
                break;
            case R.id.recharge_vip_3:
                selectedAmount = "169.90";
                break;
            case R.id.recharge_vip_4:
                selectedAmount = "299.90";
                break;
            default:
                break;
        }
    }

    private Handler paymentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Map<String, String> for this cast. The "9000" status shows a toast
            // and closes the screen; any other status is shown and the screen stays.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.show(RechargeVipAct.this, "支付成功");
                finish();
            } else {
                // The status text goes inside the parentheses of the toast, and the user can
                // choose another amount and pay again.
                displayResult(resultStatus);
            }
        }
    };

    private void displayResult(String content) {
        // A null status is concatenated as the text "null".
        ToastUtils.show(this, "支付未完成(" + content + ")");
    }
}
