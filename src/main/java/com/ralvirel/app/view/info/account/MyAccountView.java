/*
 * Callbacks for the account screen: the account list inside its HttpResult, and the end of each
 * request.
 */
package com.ralvirel.app.view.info.account;

import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;

import java.util.List;

public interface MyAccountView {

    void onAccountLoaded(HttpResult<List<AccountInfo>> result);

    void onLoadingChanged(boolean hasError);
}
