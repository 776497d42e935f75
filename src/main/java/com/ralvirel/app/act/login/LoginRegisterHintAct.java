/*
 * Shows the entry screen that offers login or registration. Each button, throttled to one tap per
 * second, opens LoginAct or RegisterAct for a result. When either returns RESULT_OK, as LoginAct
 * does from finishWithResult, onActivityResult opens MainAct and closes this screen; any other
 * result leaves this screen in place.
 */
package com.ralvirel.app.act.login;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.login.RegisterHintPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.StatusBarUtil;
import com.ralvirel.app.view.login.RegisterHintView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class LoginRegisterHintAct extends BaseAct<RegisterHintPresenter> implements RegisterHintView {

    @Bind(R.id.login_register_btn)
    TextView mRegisterBtn;      // 注册按钮
    @Bind(R.id.login_register_login_btn)
    TextView mLoginBtn;         // 登录按钮


    @Override
    protected int getLayoutId() {
        // Makes the status bar transparent as a side effect of supplying the layout, so it runs
        // whenever getLayoutId is called.
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        return R.layout.login_register_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterHintPresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // 登录
        RxView.clicks(mLoginBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Intent intent = new Intent(LoginRegisterHintAct.this, LoginAct.class);
                        // Request code 100 is used for both buttons; onActivityResult does not
                        // check it, so only the result code matters.
                        startActivityForResult(intent, 100);
                        playTransition();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 注册账号
        RxView.clicks(mRegisterBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Intent intent = new Intent(LoginRegisterHintAct.this, RegisterAct.class);
                        startActivityForResult(intent, 100);
                        playTransition();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    @Override
    public void hideLoading(boolean hasError) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from login or registration counts as signed in; finish removes this
        // screen, so pressing back from MainAct does not return here.
        if (resultCode == RESULT_OK) {
            openActivity(MainAct.class);
            finish();
        }
    }
}
