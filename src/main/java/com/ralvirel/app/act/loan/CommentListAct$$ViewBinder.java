/*
 * Binds the comment list screen's list and loading view into the target by id, and clears both on
 * unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class CommentListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.CommentListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids use the comment_list prefix; a missing one stops binding with an error that quotes
    // the field name.
    view = finder.findRequiredView(source, R.id.comment_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.comment_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.comment_list_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.comment_list_lv, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mLoadingView = null;
  }
}
