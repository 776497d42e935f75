/*
 * Loan pay callbacks: images uploaded, payment succeeded, and the end of each request.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.UploadImage;

public interface ApplyLoanPayView {

    void onImagesUploaded(UploadImage images);

    void onPaySuccess();

    void onLoadingChanged(boolean hasError);
}
