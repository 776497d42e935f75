/*
 * Subscribes to the shared LoanRequests streams for any view that implements SubmitListener, so
 * several screens reuse one application flow. The streams arrive already bound to the activity and
 * scheduled, so each method only attaches a subscriber. An application hands the whole result to
 * onApplyResult, an accepted real name calls onDialogConfirm, and both pass their error flag to
 * the loading state.
 */
package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.loan.SubmitListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Applications for a product and the real name they may need first. The screens that apply for
 * products build their presenters on this one.
 */
public class ApiLoanPresenter<V extends SubmitListener> extends BasePresenter<V, RxAppCompatActivity> {

    public ApiLoanPresenter(V view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void submitApply(Context context, String term, String amount, String productId) {
        // The request is built only when this subscribe runs, because LoanRequests adds the token
        // and fields inside the stream.
        LoanRequests.apply(lifecycle, context, term, amount, productId)
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onApplyResult(result);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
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
                        // Nothing from the result is read; the confirm callback alone signals that
                        // the real name was accepted.
                        view.onDialogConfirm();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
