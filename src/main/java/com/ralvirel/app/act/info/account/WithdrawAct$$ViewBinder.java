/*
 * Binds the withdraw screen's account and amount inputs, an amount text view, the submit control
 * and a loading view into the target, and clears them on unbind.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WithdrawAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.WithdrawAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding runs in the order written here, not the order of the layout; a missing id stops
    // binding at that field, so the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.withdraw_account_ed, "field 'mAccountEd'");
    target.mAccountEd = finder.castView(view, R.id.withdraw_account_ed, "field 'mAccountEd'");
    view = finder.findRequiredView(source, R.id.withdraw_amount_ed, "field 'mAmountEd'");
    target.mAmountEd = finder.castView(view, R.id.withdraw_amount_ed, "field 'mAmountEd'");
    view = finder.findRequiredView(source, R.id.withdraw_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.withdraw_lv, "field 'mLoadingView'");
    // mAmountTv (withdraw_amount_tv) is a separate view from the input mAmountEd
    // (withdraw_amount_ed); the two ids differ only in their suffix, so swapping them would put
    // the text view into the input's field.
    view = finder.findRequiredView(source, R.id.withdraw_amount_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.withdraw_amount_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.withdraw_amount_submit, "field 'mWithdrawSubmit'");
    target.mWithdrawSubmit = finder.castView(view, R.id.withdraw_amount_submit, "field 'mWithdrawSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mAccountEd = null;
    target.mAmountEd = null;
    target.mLoadingView = null;
    target.mAmountTv = null;
    target.mWithdrawSubmit = null;
  }
}
