/*
 * Login callbacks: request end, finish with a result, verification code sent, login success.
 */
package com.ralvirel.app.view.login;

public interface LoginView {

    void hideLoading(boolean hasError);

    void finishWithResult();

    void onVerCodeSent();

    void onLoginSuccess();
}
