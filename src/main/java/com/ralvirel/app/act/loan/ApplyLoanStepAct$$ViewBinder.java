/*
 * Binds the single list on the loan steps screen into the target's mXRecyclerView field and clears
 * it on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApplyLoanStepAct$$ViewBinder<T extends com.ralvirel.app.act.loan.ApplyLoanStepAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_loan_step_listview, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.apply_loan_step_listview, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After this the field is null until bind runs again.
    target.mXRecyclerView = null;
  }
}
