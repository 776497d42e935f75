/*
 * Withdraw success screen, with only SubmitListener's apply result, dialog confirm and loading
 * callbacks.
 */
package com.ralvirel.app.view.info.account;

import com.ralvirel.app.view.loan.SubmitListener;

public interface WithdrawSuccessView extends SubmitListener {
}
