package com.ralvirel.app.view.login;

public interface ForgetPswView {

    void hideLoading(boolean refreshing);

    void onCodeSent();

    void onResetSuccess();
}
