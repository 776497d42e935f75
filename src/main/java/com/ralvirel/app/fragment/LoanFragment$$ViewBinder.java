/*
 * Binds six LoanFragment fields to views by id in the given source, and unbind sets the same six
 * to null so that none outlives the fragment's view. Every field added to bind needs a matching
 * line in unbind.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoanFragment$$ViewBinder<T extends com.ralvirel.app.fragment.LoanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when an id is missing. castView converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.loan_circle_bar, "field 'mCircleBar'");
    target.mCircleBar = finder.castView(view, R.id.loan_circle_bar, "field 'mCircleBar'");
    view = finder.findRequiredView(source, R.id.loan_amount_txt, "field 'mAmountTxt'");
    target.mAmountTxt = finder.castView(view, R.id.loan_amount_txt, "field 'mAmountTxt'");
    view = finder.findRequiredView(source, R.id.loan_number_txt, "field 'mNumberTxt'");
    target.mNumberTxt = finder.castView(view, R.id.loan_number_txt, "field 'mNumberTxt'");
    view = finder.findRequiredView(source, R.id.my_loan_btn, "field 'mLoanBtn'");
    target.mLoanBtn = finder.castView(view, R.id.my_loan_btn, "field 'mLoanBtn'");
    view = finder.findRequiredView(source, R.id.loan_perfect_info_txt, "field 'mPerfectInfoTxt'");
    target.mPerfectInfoTxt = finder.castView(view, R.id.loan_perfect_info_txt, "field 'mPerfectInfoTxt'");
    view = finder.findRequiredView(source, R.id.loan_UPMarqueeView, "field 'mUPMarqueeView'");
    target.mUPMarqueeView = finder.castView(view, R.id.loan_UPMarqueeView, "field 'mUPMarqueeView'");
  }

  /**
   * Runs after the view is gone. From then until the next bind, these fields are null.
   */
  @Override public void unbind(T target) {
    target.mCircleBar = null;
    target.mAmountTxt = null;
    target.mNumberTxt = null;
    target.mLoanBtn = null;
    target.mPerfectInfoTxt = null;
    target.mUPMarqueeView = null;
  }
}
