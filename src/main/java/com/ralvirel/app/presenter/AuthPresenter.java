package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.f.a.HttpSubscriber;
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

import rx.b.b;
import rx.b.e;
import rx.c_2;

/**
 * Requests for the main screen: real-name submission, loan application, product detail and auth
 * status.
 */
public class AuthPresenter extends BasePresenter<MainView, RxAppCompatActivity> {

    public AuthPresenter(MainView mainView, RxAppCompatActivity lifecycle) {
        super(mainView, lifecycle);
    }

    public void submitRealName(final Context context, final String name, final String idNo) {
        ApiManager.getRequest()
                .a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult>>() {
                    @Override
                    public c_2<HttpResult> a(Map<String, Object> params) {

                        // user_info must hold token and tokenuid; either one missing throws
                        // NullPointerException before the request is built.
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        // Server keys: idcard carries the ID number and name carries the real
                        // name.
                        params.put("idcard",idNo);
                        params.put("name",name);

                        // only the keys are logged, values hold the token and personal data
                        LogUtil.log("params ---->" + params.keySet());

                        return ApiFactory.create(UserApi.class).getUpdateInfo(params);
                    }
                })
                .a(lifecycle.a(ActivityEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult>ioToMain())
                .b(new HttpSubscriber<HttpResult>() {
                    // The view is told only of success; onFinish does nothing here.
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.showSubmitSuccess();
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });

    }

    /**
     * Same request as LoanApplyPresenter.submitLoanApply. After the token pair, term goes as
     * qixian, amount as jine and productId as id, all sent unchecked.
     */
    public void submitLoanApply(final Context context,final String term,final String amount,final String productId) {
        ApiManager.getRequest()
                .a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult>>() {
                    @Override
                    public c_2<HttpResult> a(Map<String, Object> params) {

                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        params.put("qixian",term);
                        params.put("jine",amount);
                        params.put("id",productId);

                        return ApiFactory.create(LoanApi.class).applyProduct(params);
                    }
                })
                .a(lifecycle.a(ActivityEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult>ioToMain())
                .b(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.showLoanApplyResult(data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });

    }

    public void loadProductDetail(final String id) {
        ApiManager.getRequest()
                .a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {

                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<ProductBean>>>() {
                    @Override
                    public c_2<HttpResult<ProductBean>> a(Map<String, Object> params) {
                        // Product detail needs only the id; no token is added.
                        params.put("id",id);

                        return ApiFactory.create(LoanApi.class).getProductDetail(params);
                    }
                })
                .a(lifecycle.a(ActivityEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<ProductBean>>ioToMain())
                .b(new HttpSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> data) {
                        view.showProductDetail(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }

    /**
     * The caller's map is sent as given, not the chain's map, so any token keys must already be in
     * it.
     */
    public void loadAuthStatus(final Map<String, Object> params) {
        ApiManager.getRequest()
                .a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<UserInfoAuthStatus>>>() {
                    @Override
                    public c_2<HttpResult<UserInfoAuthStatus>> a(Map<String, Object> t) {
                        return ApiFactory.create(UserApi.class).getAuthStatus(params);
                    }
                })
                .a(lifecycle.a(ActivityEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<UserInfoAuthStatus>>ioToMain())
                .b(new HttpSubscriber<HttpResult<UserInfoAuthStatus>>() {
                    @Override
                    public void onSuccess(HttpResult<UserInfoAuthStatus> data) {
                        view.showAuthStatus(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
    }
}
