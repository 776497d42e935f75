/*
 * Callbacks for the loan amount verification code: sent, send failed, verified, and the end of a
 * request.
 */
package com.ralvirel.app.view.info;

public interface LoanAmountView {

    void onCodeSent();

    void onCodeSendFailed();

    void onCodeVerified();

    void onLoadingChanged(boolean hasError);
}
