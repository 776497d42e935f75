package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.loan.SubmitListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Applications from the success screen's recommendations.
 */
public class ApiLoanPresenter extends BasePresenter<SubmitListener, RxAppCompatActivity> {

    public ApiLoanPresenter(SubmitListener view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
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
