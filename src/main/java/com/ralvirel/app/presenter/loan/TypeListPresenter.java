/*
 * Loads the product list for a query map through LoanRequests.loadProducts, tied to the activity
 * passed in, and hands the SearchInfo payload of a successful reply to the view. Whether or not
 * the request failed, onFinish passes its hasError flag to the view's loading callback.
 */
package com.ralvirel.app.presenter.loan;

import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.loan.TypeListView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

/**
 * Products of one category and applications for them.
 */
public class TypeListPresenter extends ApiLoanPresenter<TypeListView> {

    public TypeListPresenter(TypeListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * Each call starts its own request, so overlapping calls report to the view once each, in the
     * order their replies arrive.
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
