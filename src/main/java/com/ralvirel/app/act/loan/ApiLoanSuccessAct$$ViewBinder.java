/*
 * Binds the loan success screen's scroll container, list, name text and hint text into the target
 * by id, and nulls all four on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApiLoanSuccessAct$$ViewBinder<T extends com.ralvirel.app.act.loan.ApiLoanSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Same scroll-plus-list pairing as the withdraw success binder, but with its own
    // api_loan_success ids, so the two layouts can change independently of each other.
    view = finder.findRequiredView(source, R.id.api_loan_success_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.api_loan_success_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.api_loan_success_listview, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.api_loan_success_listview, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.api_loan_success_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.api_loan_success_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.api_loan_success_hint, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.api_loan_success_hint, "field 'mHintTv'");
  }

  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mXRecyclerView = null;
    target.mName = null;
    target.mHintTv = null;
  }
}
