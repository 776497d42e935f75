/*
 * Password reset callbacks: the end of a request, code sent, and reset done.
 */
package com.ralvirel.app.view.login;

public interface ForgetPswView {

    void hideLoading(boolean hasError);

    void onCodeSent();

    void onResetSuccess();
}
