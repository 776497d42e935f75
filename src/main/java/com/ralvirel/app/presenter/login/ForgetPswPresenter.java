/*
 * Drives the password reset screen in two requests. sendVerifyCode reuses the SMS code request
 * from registration, and resetPassword sends phone, code and new password to
 * UserApi.resetPassword. Both chains are bound to the activity until DESTROY and pass through
 * SchedulerUtils.ioToMain before the view callbacks run, and both close with view.hideLoading. The
 * code does not enforce an order between them: resetPassword sends whatever code it is given.
 */
package com.ralvirel.app.presenter.login;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.login.ForgetPswView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Password reset: sends the SMS code, then the phone, code and new password.
 */
public class ForgetPswPresenter extends BasePresenter<ForgetPswView, RxAppCompatActivity> {

    public ForgetPswPresenter(ForgetPswView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void sendVerifyCode(String phone) {
        // Binding until DESTROY unsubscribes when the activity is destroyed, so neither callback
        // reaches a view that no longer exists.
        RegisterPresenter.smsCodeRequest(phone)
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.onCodeSent();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.hideLoading(hasError);
                    }
                });
    }

    public void resetPassword(final Context context, final String phone, final String code, final String pwd) {
        // getRequest emits a new map on each subscription, so parameters from one reset attempt
        // never carry into the next.
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // The server reads these three names; renaming a key here changes the
                        // request the server receives.
                        params.put("tel", phone);
                        params.put("code", code);
                        params.put("pwd", pwd);
                        // The api call is made inside flatMap, so nothing is sent until the chain
                        // below is subscribed.
                        return ApiFactory.create(UserApi.class).resetPassword(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.onResetSuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // Runs after a failure as well as after onResetSuccess, so the loading
                        // state is always handed back to the view.
                        view.hideLoading(hasError);
                    }
                });
    }
}
