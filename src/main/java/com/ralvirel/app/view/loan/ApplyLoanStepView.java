/*
 * Callbacks for the loan apply steps: the loaded step list and the end of a request.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.ApplyLoanStep;

import java.util.List;

public interface ApplyLoanStepView {

    void onStepsLoaded(List<ApplyLoanStep.LoanStep> steps);

    void onLoadingChanged(boolean hasError);
}
