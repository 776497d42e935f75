/*
 * Drives the login screen: it asks for an SMS code, logs in with either that code or a password,
 * and saves the returned user before telling the view. Both login modes go through the private
 * login method, which subscribes to the public loginRequest chain. That chain builds its parameter
 * map at subscription time, so each attempt sends its own map. bindClientId is separate from the
 * login request, and the login method does not call it.
 */
package com.ralvirel.app.presenter.login;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.login.LoginView;
import com.ralvirel.app.model.HttpResult;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 登录业务提交器
 */
public class LoginPresenter extends BasePresenter<LoginView, RxAppCompatActivity> {
    public LoginPresenter(LoginView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * 发送登录短信
     */
    public void sendVerCode(String phone) {
        // The same SMS request as registration and password reset; only the view callback differs.
        RegisterPresenter.smsCodeRequest(phone).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        view.onVerCodeSent();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.hideLoading(hasError);
                    }
                });
    }

    /**
     * Sends tel and code, for example {tel=phone, code="123456"}.
     */
    public void loginByVerCode(Context context, String phone, String code) {
        login(context, phone, "code", code);
    }

    /**
     * Sends tel and pwd in place of code; the rest of the flow is identical.
     */
    public void loginByPsw(Context context, String phone, String pwd) {
        login(context, phone, "pwd", pwd);
    }

    /**
     * Both modes send tel and one of code / pwd; the reply's token and uid are kept like a
     * registration's.
     */
    private void login(final Context context, final String phone, final String key, final String value) {
        // The lifecycle binding and schedulers are added here because loginRequest applies none,
        // which leaves other callers free to choose their own.
        loginRequest(phone, key, value).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // saveUser is called before onLoginSuccess, so the view hears of success
                        // only after the reply and phone were handed over for saving.
                        RegisterPresenter.saveUser(context, httpResult, phone);
                        view.onLoginSuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.hideLoading(hasError);
                    }
                });
    }

    /**
     * The login request, shared with the loan amount screen, which checks an SMS code by it.
     */
    public static Observable<HttpResult> loginRequest(final String phone, final String key, final String value) {
        // Returns a cold observable: no request is sent until something subscribes, and each
        // subscription gets a new map and a new call.
        return ApiManager.getRequest().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> params) {

            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                params.put("tel", phone);
                // key is put after tel, so a caller passing "tel" as key would replace the phone
                // with value.
                params.put(key, value);
                return ApiFactory.create(UserApi.class).login(params);
            }
        });
    }

    /**
     * 绑定推送设备
     */
    public void bindClientId(Context context) {
        // Login closes once the upload ends, whether or not it succeeded.
        RegisterPresenter.submitDeviceInfo(lifecycle, context, new Action0() {
            @Override
            public void call() {
                // This action is the only path from this presenter to finishWithResult.
                view.finishWithResult();
            }
        });
    }
}
