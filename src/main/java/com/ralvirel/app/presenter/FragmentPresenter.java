/*
 * Binds a LoanView to a fragment lifecycle; it adds no requests of its own.
 */
package com.ralvirel.app.presenter;

import com.ralvirel.app.view.fragment.LoanView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class FragmentPresenter extends BasePresenter<LoanView, RxFragment> {

    public FragmentPresenter(LoanView loanView, RxFragment lifecycle) {
        super(loanView, lifecycle);
    }
}
