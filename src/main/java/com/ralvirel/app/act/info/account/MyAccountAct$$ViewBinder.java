/*
 * Binds the account screen's amount display, withdraw control and record list into the target, and
 * nulls them on unbind.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MyAccountAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.MyAccountAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_account_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.my_account_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.my_account_withdraw, "field 'mWithdrawTv'");
    target.mWithdrawTv = finder.castView(view, R.id.my_account_withdraw, "field 'mWithdrawTv'");
    // The list field is named mXRecyclerView and is cast to whatever type that field declares; a
    // view of another type in the layout fails at castView with an error naming the field.
    view = finder.findRequiredView(source, R.id.my_account_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.my_account_recycler, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mAmount = null;
    target.mWithdrawTv = null;
    target.mXRecyclerView = null;
  }
}
