/*
 * Assigns LoanAmountAct's five @Bind fields from its layout by id, casting each view to the
 * field's type, and clears them all in unbind. A missing id fails in bind with an error that names
 * the field from its description string.
 */
package com.ralvirel.app.act.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoanAmountAct$$ViewBinder<T extends com.ralvirel.app.act.info.LoanAmountAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loan_amount_layout_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.loan_amount_layout_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.loan_amount_layout_term, "field 'mTerm'");
    target.mTerm = finder.castView(view, R.id.loan_amount_layout_term, "field 'mTerm'");
    view = finder.findRequiredView(source, R.id.loan_amount_layout_rate, "field 'mRate'");
    target.mRate = finder.castView(view, R.id.loan_amount_layout_rate, "field 'mRate'");
    view = finder.findRequiredView(source, R.id.loan_amount_layout_report, "field 'mReport'");
    target.mReport = finder.castView(view, R.id.loan_amount_layout_report, "field 'mReport'");
    view = finder.findRequiredView(source, R.id.loan_amount_layout_btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.loan_amount_layout_btn, "field 'mBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once unbinding happens.
    target.mAmount = null;
    target.mTerm = null;
    target.mRate = null;
    target.mReport = null;
    target.mBtn = null;
  }
}
