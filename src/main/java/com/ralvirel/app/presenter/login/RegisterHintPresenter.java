/*
 * Binds the guide screen's view and activity through BasePresenter and adds no members beyond the
 * constructor.
 */
package com.ralvirel.app.presenter.login;

import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.login.RegisterHintView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 登录注册引导页提交器, 不发请求
 */
public class RegisterHintPresenter extends BasePresenter<RegisterHintView, RxAppCompatActivity> {
    public RegisterHintPresenter(RegisterHintView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }
}
