/*
 * Adds nothing to TypeListPresenter; the constructor only forwards the MyLoanListView and the
 * activity to it.
 */
package com.ralvirel.app.presenter.impl;

import com.ralvirel.app.presenter.loan.TypeListPresenter;
import com.ralvirel.app.view.iface.MyLoanListView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Products of one money type and applications for them.
 */
public class MyLoanListPresenter extends TypeListPresenter {

    public MyLoanListPresenter(MyLoanListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }
}
