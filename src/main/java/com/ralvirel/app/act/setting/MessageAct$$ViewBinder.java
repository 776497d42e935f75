/*
 * Binds the message screen's list and loading view into the target by id, and clears both on
 * unbind.
 */
package com.ralvirel.app.act.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MessageAct$$ViewBinder<T extends MessageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.message_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.message_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.message_lv, "field 'mLoadingView'");
  }

  /**
   * After unbind both fields are null, so the target must not use them until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mLoadingView = null;
  }
}
