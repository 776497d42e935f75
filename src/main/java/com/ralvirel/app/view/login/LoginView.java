package com.ralvirel.app.view.login;

public interface LoginView {

    void hideLoading(boolean done);

    void finishWithResult();

    void onVerCodeSent();

    void onLoginSuccess();
}
