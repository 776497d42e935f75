/*
 * Binds the type list screen's loading view and list into the target by id, and clears both on
 * unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class TypeListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.TypeListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The loading view is bound before the list, so if its id is missing, binding stops there and
    // the list field stays unset.
    view = finder.findRequiredView(source, R.id.type_list_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.type_list_lv, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.type_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.type_list_recycler, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mLoadingView = null;
    target.mXRecyclerView = null;
  }
}
