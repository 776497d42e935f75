package com.ralvirel.app.presenter.impl;

import android.content.Context;

import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.view.iface.MyLoanListView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

/**
 * Products of one money type and applications for them.
 */
public class MyLoanListPresenter extends BasePresenter<MyLoanListView, RxAppCompatActivity> {

    public MyLoanListPresenter(MyLoanListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadProducts(Map<String, Object> query) {
        LoanRequests.loadProducts(lifecycle, query)
                .subscribe(new HttpSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> result) {
                        view.onSearchResult(result.data);
                    }

                    @Override
                    public void onFinish(boolean done) {
                        view.onLoadingChanged(done);
                    }
                });
    }

    public void submitApply(Context context, String term, String amount, String productId) {
        LoanRequests.apply(lifecycle, context, term, amount, productId)
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onApplyResult(result);
                    }

                    @Override
                    public void onFinish(boolean done) {
                        view.onLoadingChanged(done);
                    }
                });
    }
}
