package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.loan.TypeListView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

/**
 * Products of one category and applications for them.
 */
public class TypeListPresenter extends BasePresenter<TypeListView, RxAppCompatActivity> {

    public TypeListPresenter(TypeListView view, RxAppCompatActivity lifecycle) {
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

    /**
     * After the real name is accepted the view retries its application.
     */
    public void submitIdentity(Context context, String name, String idNo) {
        LoanRequests.submitIdentity(lifecycle, context, name, idNo)
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onDialogConfirm();
                    }

                    @Override
                    public void onFinish(boolean done) {
                        view.onLoadingChanged(done);
                    }
                });
    }
}
