/*
 * Binds the my-loan screen's grid view and loading view into the target and clears them on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MyLoanListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.MyLoanListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids carry the jjp_list prefix, and the loading view id is the same one the JjpListAct
    // binder uses, so this screen's layout reuses those ids.
    view = finder.findRequiredView(source, R.id.jjp_list_grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.jjp_list_grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.jjp_list_load_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.jjp_list_load_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.mLoadingView = null;
  }
}
