/*
 * Register hint screen callback, told when a request ends and whether it failed.
 */
package com.ralvirel.app.view.login;

public interface RegisterHintView {

    void hideLoading(boolean hasError);
}
