/*
 * Presenter for a product list screen. loadProductsByType and loadProducts each run one request
 * and pass the result to ProductListView, and each request ends in onLoadingChanged with its error
 * flag. The rest of the class's behaviour is inherited from ApiLoanPresenter.
 */
package com.ralvirel.app.presenter.impl;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter.loan.ApiLoanPresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.iface.ProductListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Products by type or by key, and applications for them.
 */
public class LoanTypePresenter extends ApiLoanPresenter<ProductListView> {

    public LoanTypePresenter(ProductListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * The id goes under the key type, and the whole map is turned into parts by
     * LoanRequests.toParts before getProductsByType is called, unlike the plain map the other
     * requests send.
     */
    public void loadProductsByType(final String id) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // Put in doOnNext, before flatMap reads the map, so the type key is always
                        // among the converted parts.
                        params.put("type", id);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ProductBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<ProductBean>>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getProductsByType(LoanRequests.toParts(params));
                    }
                })
                .compose(lifecycle.<HttpResult<List<ProductBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<ProductBean>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<ProductBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProductBean>> result) {
                        view.onProductList(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // Receives hasError on success and on failure alike, so the view can leave
                        // its loading state either way.
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * Unlike loadProductsByType, this method adds no lifecycle or scheduler compose. The
     * observable from LoanRequests.loadProducts is subscribed as returned, and its SearchInfo goes
     * to onSearchResult.
     */
    public void loadProducts(Map<String, Object> query) {
        LoanRequests.loadProducts(lifecycle, query)
                .subscribe(new HttpSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> result) {
                        view.onSearchResult(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
