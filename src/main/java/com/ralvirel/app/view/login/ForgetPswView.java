package com.ralvirel.app.view.login;

public interface ForgetPswView {

    void hideLoading(boolean done);

    void onCodeSent();

    void onResetSuccess();
}
