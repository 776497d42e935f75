/*
 * Auth info screen callback, told when a request ends and whether it failed.
 */
package com.ralvirel.app.view.info;

public interface AuthInfoView {

    void onLoadingChanged(boolean hasError);
}
