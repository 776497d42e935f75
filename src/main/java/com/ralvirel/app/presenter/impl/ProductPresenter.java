/*
 * Presenter for the product detail screen. getProductDetail fetches one product by id and
 * loadComments fetches a page of its comments, and each passes its data to ProductDetailCallback.
 * The two requests are independent, so both can be in flight at once, and each calls
 * onLoadingChanged when it ends. Everything else comes from ApiLoanPresenter.
 */
package com.ralvirel.app.presenter.impl;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter.loan.ApiLoanPresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.callback.ProductDetailCallback;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Product detail, its first comments and applications for it or a related product.
 */
public class ProductPresenter extends ApiLoanPresenter<ProductDetailCallback> {

    public ProductPresenter(ProductDetailCallback view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * The id is sent under the key id together with the common params, as a plain map rather than
     * multipart parts.
     */
    public void getProductDetail(final String id) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        params.put("id", id);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ProductBean>>>() {
                    @Override
                    public Observable<HttpResult<ProductBean>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getProductDetail(params);
                    }
                })
                .compose(lifecycle.<HttpResult<ProductBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ProductBean>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<ProductBean>>() {
                    @Override
                    public void onSuccess(HttpResult<ProductBean> result) {
                        view.showProductDetail(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // Called with the error flag whether or not the detail loaded.
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * The caller's query map goes unchanged to LoanRequests.loadComments. Its observable is
     * subscribed as returned, with no lifecycle or scheduler compose added here.
     */
    public void loadComments(final Map<String, Object> query) {
        LoanRequests.loadComments(lifecycle, query)
                .subscribe(new HttpSubscriber<HttpResult<CommentInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<CommentInfo> result) {
                        // The CommentInfo is passed on whole, with its total still a string.
                        view.showComments(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // Shares onLoadingChanged with getProductDetail, so with both requests in
                        // flight the view gets two calls and cannot tell which request ended.
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
