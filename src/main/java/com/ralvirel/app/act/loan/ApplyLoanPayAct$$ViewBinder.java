/*
 * Binds the apply-and-pay screen's views into the target: a logo and name for the product, account
 * and password inputs, three image views, the submit control and a loading view. Unbind clears all
 * nine fields in the same order.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApplyLoanPayAct$$ViewBinder<T extends com.ralvirel.app.act.loan.ApplyLoanPayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws on a missing id, so this layout must contain all nine ids, down to
    // apply_loan_pay_lv.
    view = finder.findRequiredView(source, R.id.apply_loan_pay_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.apply_loan_pay_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_name, "field 'mPName'");
    target.mPName = finder.castView(view, R.id.apply_loan_pay_name, "field 'mPName'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_account_ed, "field 'mAccountEd'");
    target.mAccountEd = finder.castView(view, R.id.apply_loan_pay_account_ed, "field 'mAccountEd'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_psw_ed, "field 'mPswEd'");
    target.mPswEd = finder.castView(view, R.id.apply_loan_pay_psw_ed, "field 'mPswEd'");
    // The three images are bound as separate fields mImg1 to mImg3 with matching numbered ids;
    // adding a fourth needs a field, a bind pair here and an unbind line below.
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.apply_loan_pay_img_1, "field 'mImg1'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_2, "field 'mImg2'");
    target.mImg2 = finder.castView(view, R.id.apply_loan_pay_img_2, "field 'mImg2'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_img_3, "field 'mImg3'");
    target.mImg3 = finder.castView(view, R.id.apply_loan_pay_img_3, "field 'mImg3'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.apply_loan_pay_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.apply_loan_pay_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.apply_loan_pay_lv, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls the field references; it does not touch any text the inputs hold.
    target.mLogo = null;
    target.mPName = null;
    target.mAccountEd = null;
    target.mPswEd = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mSubmit = null;
    target.mLoadingView = null;
  }
}
