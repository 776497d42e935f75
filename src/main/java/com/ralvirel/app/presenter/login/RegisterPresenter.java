package com.ralvirel.app.presenter.login;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.AppLauncher;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.login.RegisterView;
import com.ralvirel.app.model.HttpResult;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 注册业务提交器
 */
public class RegisterPresenter extends BasePresenter<RegisterView, RxAppCompatActivity> {
    public RegisterPresenter(RegisterView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }


    /**
     * 传递注册设备信息
     *
     * @param context
     */
    public void submitDeviceInfo(final Context context) {
        submitDeviceInfo(lifecycle, context, new Action0() {
            @Override
            public void call() {
                view.setResultAndFinish();
            }
        });
    }

    /**
     * The device info upload, also sent by LoginPresenter.bindClientId. done runs on completion, on
     * error and on a rejected result, so the view moves on whether or not the upload succeeded.
     */
    static void submitDeviceInfo(RxAppCompatActivity lifecycle, final Context context, final Action0 done) {
        // Reads the token and tokenuid saved under "user_info" and calls toString() on both, so it
        // expects a logged-in or just-registered user.
        ApiManager.getRequest().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringObjectMap) {

            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                Map<String, Object> userMap = PrefsUtil.getMap(context, "user_info");
                params.put("token", userMap.get("token").toString());
                params.put("tokenuid", userMap.get("tokenuid").toString());
                params.put("deviceToken", CustomApplication.deviceToken);//设备推送唯一标识
                params.put("deviceIMEI", AppLauncher.getDeviceImei(context));//设备号
                params.put("deviceModel", AppLauncher.getDeviceModel());//设备型号

                return ApiFactory.create(UserApi.class).saveUpushInfo(params);
            }
        }).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {

                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        done.call();
                    }
                });
    }

    /**
     * 用户注册
     *
     * @param context
     * @param phone
     * @param code
     * @param pwd
     */
    public void register(final Context context, final String phone, final String code, final String pwd) {
        // The request fields are filled inside flatMap, after getRequest has emitted its base
        // map.
        ApiManager.getRequest().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> params) {

            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                params.put("SmsTel", phone);//手机号
                params.put("SmsCode", code);//验证码
                params.put("pwd", pwd);//登录密码
                params.put("channel", ChannelUtil.getChannel(context));//渠道
                params.put("AppVersion", AppLauncher.getVersionName(context));//当前使用的版本号
                params.put("postfrom", AppLauncher.getPostFrom());//系统类型
                params.put("CodeTime", NumericStringUtils.getCurrentTime());//当前时间
                params.put("systemtype", "android");

                // 日志中不输出密码和验证码
                Map<String, Object> logParams = new HashMap<>(params);
                // Only the copy loses these keys. The map sent to the server still holds the
                // password and the code.
                logParams.remove("pwd");
                logParams.remove("SmsCode");
                LogUtil.log("params-->" + logParams.toString());
                return ApiFactory.create(UserApi.class).register(params);
            }
        }).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        saveUser(context, httpResult, phone);
                        view.finishRegistration();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // hasError is true after an error or a non-200 result. It is false after
                        // normal completion.
                        view.hideLoading(hasError);
                    }
                });
    }

    /**
     * 发送注册短信
     *
     * @param phone
     */
    public void sendSmsCode(String phone) {
        smsCodeRequest(phone).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // Runs only for a result of 200. This includes 202 and 203, which
                        // HttpSubscriber rewrites to 200.
                        view.onSmsSent();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.hideLoading(hasError);
                    }
                });
    }

    /**
     * The SMS code request, shared by every screen that sends a code.
     */
    public static Observable<HttpResult> smsCodeRequest(final String phone) {
        // Sends only the phone and the current time. The code is checked later by the request that carries it.
        return ApiManager.getRequest().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringStringMap) {

            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> paramsMap) {
                paramsMap.put("tel", phone);
                paramsMap.put("CodeTime", NumericStringUtils.getCurrentTime());
                return ApiFactory.create(UserApi.class).sendSmsCode(paramsMap);
            }
        });
    }

    /**
     * Keeps the login of a register or login reply under "user_info".
     */
    public static void saveUser(Context context, HttpResult httpResult, String phone) {
        // Merges into the stored map instead of replacing it, so other saved keys
        // stay. Later requests, such as submitDeviceInfo, read this token and
        // tokenuid.
        Map<String, Object> userMap = PrefsUtil.getMap(context, "user_info");
        userMap.put("tokenuid", httpResult.uid);
        userMap.put("token", httpResult.token);
        userMap.put("phone", phone);
        // the user of the reply (uid, tel, vip), which UserHolder.getUser reads back
        userMap.put("user", new Gson().toJson(httpResult.data));
        PrefsUtil.saveMap(userMap, context, "user_info");
    }
}
