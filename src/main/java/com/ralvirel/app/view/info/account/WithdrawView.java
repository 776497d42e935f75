/*
 * Withdraw screen callbacks: the withdrawal succeeded, and a request ended.
 */
package com.ralvirel.app.view.info.account;

public interface WithdrawView {

    void onWithdrawSuccess();

    void onLoadingChanged(boolean hasError);
}
