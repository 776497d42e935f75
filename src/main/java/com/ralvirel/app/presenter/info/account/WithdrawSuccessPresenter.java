/*
 * Adds nothing to ApiLoanPresenter, so its view uses that base class's application and real-name
 * submissions unchanged.
 */
package com.ralvirel.app.presenter.info.account;

import com.ralvirel.app.presenter.loan.ApiLoanPresenter;
import com.ralvirel.app.view.info.account.WithdrawSuccessView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Applications from the products listed after a withdrawal.
 */
public class WithdrawSuccessPresenter extends ApiLoanPresenter<WithdrawSuccessView> {

    public WithdrawSuccessPresenter(WithdrawSuccessView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }
}
