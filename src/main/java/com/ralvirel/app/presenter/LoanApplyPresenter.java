/*
 * Backs the product page: it loads one product's detail and submits a loan application for it.
 * Both requests start from the ApiManager map, stop when the activity is destroyed and return
 * through ioToMain. The submit call adds the stored token pair and needs it to be present, while
 * the detail call sends only the product id. Submit results go whole to onResult; detail data goes
 * to onProduct, and onDetailLoadFinished reports the end of each detail load.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.ProductView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class LoanApplyPresenter extends BasePresenter<ProductView, RxAppCompatActivity> {

    public LoanApplyPresenter(ProductView loanApplyView, RxAppCompatActivity lifecycle) {
        super(loanApplyView, lifecycle);
    }

    public void submitLoanApply(final Context context, final String term, final String amount, final String productId) {
        ApiManager.getRequest().doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {

                        // Calling toString on a missing token or tokenuid throws, so this must
                        // only run when a user is stored.
                        Map mapUserInfo = PrefsUtil.getMap(context, "user_info");
                        params.put("token", mapUserInfo.get("token").toString());
                        params.put("tokenuid", mapUserInfo.get("tokenuid").toString());

                        // term, amount and productId are sent unchecked under qixian, jine and id.
                        params.put("qixian", term);
                        params.put("jine", amount);
                        params.put("id", productId);

                        return ApiFactory.create(LoanApi.class).applyProduct(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        view.onResult(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

    }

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
                        // Only the product id is added; the user's token is not sent for this
                        // request.
                        params.put("id", id);

                        return ApiFactory.create(LoanApi.class)
                                .getProductDetail(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ProductBean>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> data) {
                        view.onProduct(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // The error flag comes from onFinish, so the view hears about the end of a
                        // detail load whether it failed or not.
                        view.onDetailLoadFinished(hasError);
                    }
                });
    }
}
