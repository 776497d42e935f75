package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.LoanApplyView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.b.b;
import rx.b.e;
import rx.c_2;

/**
 * Loan application screen: submits an application and loads the product shown.
 */
public class LoanApplyPresenter extends BasePresenter<LoanApplyView, RxAppCompatActivity> {

    public LoanApplyPresenter(LoanApplyView loanApplyView, RxAppCompatActivity lifecycle) {
        super(loanApplyView, lifecycle);
    }

    public void submitLoanApply(final Context context, final String term, final String amount, final String productId) {
        ApiManager.getRequest().a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult>>() {
                    @Override
                    public c_2<HttpResult> a(Map<String, Object> params) {

                        // user_info must hold token and tokenuid; a missing key throws
                        // NullPointerException.
                        Map mapUserInfo = PrefsUtil.getMap(context, "user_info");
                        params.put("token", mapUserInfo.get("token").toString());
                        params.put("tokenuid", mapUserInfo.get("tokenuid").toString());

                        // Server keys: qixian is the term, jine the amount and id the product. The
                        // values are sent unchecked.
                        params.put("qixian", term);
                        params.put("jine", amount);
                        params.put("id", productId);

                        return ApiFactory.create(LoanApi.class).applyProduct(params);
                    }
                })
                .a(lifecycle.a(ActivityEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult>ioToMain())
                .b(new HttpSubscriber<HttpResult>() {
                    // Only success reaches the view; a submit's finish state is not passed on.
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
                        params.put("id", id);

                        return ApiFactory.create(LoanApi.class)
                                .getProductDetail(params);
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
                        // Only the detail load reports its finish state to the view.
                        view.onFinish(success);
                    }
                });
    }
}
