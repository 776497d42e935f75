/*
 * Handles the phone check on the loan amount screen in two steps. requestVerifyCode asks for an
 * SMS code through RegisterPresenter's shared request, and verifyCode sends that code as a login
 * through LoginPresenter's shared request. Both chains are bound to the activity's DESTROY event
 * before the scheduler transformer is applied, and both pass their error flag to the view's
 * loading state. A successful verification also stores the returned user data before the view is
 * told.
 */
package com.ralvirel.app.presenter.info;

import android.content.Context;

import com.ralvirel.app.presenter.login.LoginPresenter;
import com.ralvirel.app.presenter.login.RegisterPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.info.LoanAmountView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Sends the SMS code for the loan amount screen and checks the code typed back, by a login with it.
 */
public class LoanAmountPresenter extends BasePresenter<LoanAmountView, RxAppCompatActivity> {

    public LoanAmountPresenter(LoanAmountView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void requestVerifyCode(String phone) {
        RegisterPresenter.smsCodeRequest(phone)
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onCodeSent();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // A failed send reaches the view twice: first as onCodeSendFailed, then as
                        // a loading change with hasError true. Success reaches it only through
                        // onCodeSent.
                        if (hasError) view.onCodeSendFailed();
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    public void verifyCode(final Context context, final String phone, final String code) {
        LoginPresenter.loginRequest(phone, "code", code).compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // the login issues a new token, which later requests read
                        RegisterPresenter.saveUser(context, result, phone);
                        // The view hears of the verification only after saveUser has run, so
                        // whatever it starts next already sees the stored login.
                        view.onCodeVerified();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
