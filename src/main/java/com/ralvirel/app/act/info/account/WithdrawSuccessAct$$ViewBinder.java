/*
 * Binds the withdraw success screen's scroll container and the list inside it into the target, and
 * clears both on unbind.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WithdrawSuccessAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.WithdrawSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_success_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.withdraw_success_scroll_view, "field 'mScrollView'");
    // The id ends in listview while the field is mXRecyclerView; the cast is always to the field's
    // declared type, whatever the id suggests.
    view = finder.findRequiredView(source, R.id.withdraw_success_listview, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.withdraw_success_listview, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mXRecyclerView = null;
  }
}
