/*
 * Presenter that makes no requests; it only hands its view and lifecycle to BasePresenter.
 */
package com.ralvirel.app.presenter.setting;

import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.setting.SettingView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 未设置功能的空提交器实现
 */
public class NoOpPresenter extends BasePresenter<SettingView, RxAppCompatActivity> {
    public NoOpPresenter(SettingView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }
}
