/*
 * Base Rx subscriber for the app's HTTP calls, which turns server result codes into two callbacks,
 * onSuccess for accepted data and onFinish for the end of a request. In onNext, codes 202 and 203
 * are first rewritten to 200 and marked, -400 logs the user out, and any other non-200 HttpResult
 * ends the request with onFinish(true) and shows the server message. An HttpRes whose header
 * rspType is non-zero shows its rspDesc instead of reaching onSuccess. onError logs the error,
 * warns when the device is offline and calls onFinish(true); normal completion calls
 * onFinish(false).
 */
package com.ralvirel.app.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.NetworkUtils;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.model.HttpRes;
import com.ralvirel.app.model.HttpResult;

import java.util.Map;

import rx.Subscriber;

/**
 * Desc : 自定义的返回状态码处理
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {
    /**
     * Application context, so it outlives any screen; starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK, as set in the -400 branch.
     */
    private Context context = CustomApplication.getInstance().getApplicationContext();

    /**
     * Called from onNext only for an accepted result: an HttpResult with ret 200 after the 202/203
     * rewrite, an HttpRes with rspType 0, or any other type.
     */
    public abstract void onSuccess(T t);

    /**
     * 请求完成, 调用下面的onFinish方法
     */
    @Override
    public void onCompleted() {
        // Also runs after the -400 and HttpRes branches, which do not unsubscribe, so those still
        // end with onFinish(false).
        onFinish(false);
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.log("http onError msg---> " + throwable.getMessage());
        // The network warning is shown only when offline; other errors are only logged.
        if (!NetworkUtils.isConnected()) {
            showToast(context.getResources().getString(R.string.failure_http_1));
        }
        onFinish(true);
    }

    /**
     * 自定义的done函数, 用来关闭loading效果
     */
    public abstract void onFinish(boolean hasError);

    /**
     * 自定义对成功的情况下的自定义处理
     */
    @Override
    public void onNext(T t) {
        if (t instanceof HttpResult) {//自定义的http请求
            HttpResult hr = (HttpResult) t;
            LogUtil.log("http success msg--------->" + hr.msg);
            // The rewrites run before the ret != 200 test, so 202 and 203 reach onSuccess with a
            // flag set, e.g. 203 becomes 200 with apiStatus true.
            if (hr.ret == 202) {//按200处理, 并标记isDefault
                hr.ret = 200;
                hr.isDefault = true;
            }
            if (hr.ret == 203)
            {//按200处理, 并标记apiStatus
                hr.ret = 200;
                hr.apiStatus = true;
            }

            // Clears the stored token and the in-memory user, then opens the login screen; neither
            // onSuccess nor onFinish is called here.
            if (-400 == hr.ret){//用户掉线
                Map<String, Object> map =PrefsUtil.getMap(CustomApplication.getInstance(), "user_info");
                map.put("token","");
                PrefsUtil.saveMap(map, context, "user_info");
                UserHolder.getInstance().setUser(null);

                Intent intent =new Intent(context,LoginAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                return;
            }

            // A rejected result calls onFinish(true) first, then shows the server message.
            // onSuccess is skipped, and the subscription ends so onCompleted finishes nothing more.
            if (hr.ret != 200) {//失败的操作
                onFinish(true);
                unsubscribe();
                if (hr.data != null && !TextUtils.isEmpty(hr.data.toString())) {
                    try {
                        showToast(hr.msg);
                    } catch (Exception e) {
                        LogUtil.log("SimpleSubscriber Exception: " + e.toString());
                        showToast(hr.msg);
                    }
                } else {
                    showToast(hr.msg);
                }
                return;
            }
        }
        if (t instanceof HttpRes)
        {
            HttpRes hr=(HttpRes)t;

            // rspType 0 is the only value that reaches onSuccess.
            if (0 != hr.header.rspType)
            {
                showToast(hr.header.rspDesc);
                return;
            }
        }

        onSuccess(t);
    }

    /**
     * 显示提示信息
     *
     * @param msg
     */
    private void showToast(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg) && null != msg) {
            ToastUtils.show(context, msg, true);
        }
    }
}
