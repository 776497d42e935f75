/*
 * Binds an AuthInfoView to the activity lifecycle through BasePresenter and adds no behavior of
 * its own; the constructor only hands both to the base class.
 */
package com.ralvirel.app.presenter.info;

import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.info.AuthInfoView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Presenter of the certification screen; it sends no request of its own.
 */
public class AuthInfoPresenter extends BasePresenter<AuthInfoView, RxAppCompatActivity> {

    public AuthInfoPresenter(AuthInfoView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }
}
