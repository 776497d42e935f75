/*
 * Register callbacks: request end, SMS sent, registration finished, and finish with a result.
 */
package com.ralvirel.app.view.login;

public interface RegisterView {

    void hideLoading(boolean hasError);

    void onSmsSent();

    void finishRegistration();

    void setResultAndFinish();
}
