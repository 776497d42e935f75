/*
 * Base callbacks for submitting an apply: the server result, a dialog confirmation, and the end of
 * a request.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.HttpResult;

public interface SubmitListener {

    void onApplyResult(HttpResult result);

    void onDialogConfirm();

    void onLoadingChanged(boolean hasError);
}
