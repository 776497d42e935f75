package com.ralvirel.app.view.info.account;

import com.ralvirel.app.model.HttpResult;

public interface WithdrawSuccessView {

    void onApplyResult(HttpResult result);

    void onDialogConfirm();

    void onLoadingChanged(boolean done);
}
