package com.ralvirel.app.view.login;

public interface LoginView {

    void hideLoading(boolean isSuccess);

    void finishWithResult();

    void onVerCodeSent();

    void onLoginSuccess();
}
