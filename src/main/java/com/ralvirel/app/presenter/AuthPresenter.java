/*
 * Sends the real-name, loan-apply, product-detail and auth-status requests for a MainView-backed
 * activity. Each method starts from the parameter map that ApiManager.getRequest emits and adds
 * its own fields inside flatMap. It then calls one API from ApiFactory, ends the stream when the
 * activity is destroyed, and switches threads with ioToMain before calling the view. Only
 * successful responses reach the view; onFinish is empty in all four methods.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.view.MainView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class AuthPresenter extends BasePresenter<MainView, RxAppCompatActivity> {

    public AuthPresenter(MainView mainView, RxAppCompatActivity lifecycle) {
        super(mainView, lifecycle);
    }

    /**
     * Sends the name and ID number with the stored token pair. On success only onRetryApply is
     * called, and the response body is not read.
     */
    public void submitRealName(final Context context, final String name, final String idNo) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {

                        // Prefs are read when getRequest emits, not when the method is called. A
                        // missing token or tokenuid makes toString throw, so this call and
                        // submitLoanApply assume a logged-in user, unlike the nullToEmpty reads in
                        // myInfoRequest.
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        params.put("idcard",idNo);
                        params.put("name",name);

                        // only the keys are logged, values hold the token and personal data
                        LogUtil.log("params ---->" + params.keySet());

                        return ApiFactory.create(UserApi.class).getUpdateInfo(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        // The lifecycle binding sits upstream of ioToMain, so this runs on the
                        // main thread and does not run at all once the activity has reached
                        // DESTROY.
                        view.onRetryApply();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

    }

    /**
     * Sends the same request as LoanApplyPresenter.submitLoanApply, with the same token
     * requirement. Here onApplyResult receives the whole HttpResult rather than its data field.
     */
    public void submitLoanApply(final Context context,final String term,final String amount,final String productId) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {

                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        // The term goes under qixian, the amount under jine and the product under
                        // id; all three are sent as given, with no checks.
                        params.put("qixian",term);
                        params.put("jine",amount);
                        params.put("id",productId);

                        return ApiFactory.create(LoanApi.class).applyProduct(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.onApplyResult(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

    }

    /**
     * No token is added, so product detail is requested the same way whether or not a user is
     * stored. The loaded bean goes to onProductUrlLoaded.
     */
    public void loadProductDetail(final String id) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {

                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ProductBean>>>() {
                    @Override
                    public Observable<HttpResult<ProductBean>> call(Map<String, Object> params) {
                        params.put("id",id);

                        return ApiFactory.create(LoanApi.class).getProductDetail(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ProductBean>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> data) {
                        view.onProductUrlLoaded(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    public void loadAuthStatus(final Map<String, Object> params) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<UserInfoAuthStatus>>>() {
                    @Override
                    public Observable<HttpResult<UserInfoAuthStatus>> call(Map<String, Object> t) {
                        // The map emitted by getRequest is not used. The request carries exactly
                        // the caller's params, so any token fields the other methods add must
                        // already be in them.
                        return ApiFactory.create(UserApi.class).getAuthStatus(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<UserInfoAuthStatus>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<UserInfoAuthStatus>>() {
                    @Override
                    public void onSuccess(HttpResult<UserInfoAuthStatus> data) {
                        view.onAuthStatusLoaded(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }
}
