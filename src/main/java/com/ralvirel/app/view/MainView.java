/*
 * Callbacks for the main screen: the apply result, a product whose url loaded, the user's auth
 * status, and a retry of the apply.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.UserInfoAuthStatus;

public interface MainView {

    void onApplyResult(HttpResult result);

    void onProductUrlLoaded(ProductBean bean);

    void onAuthStatusLoaded(UserInfoAuthStatus status);

    /**
     * The real name was accepted; the apply starts again.
     */
    void onRetryApply();
}
