/*
 * Binds the JjpListAct screen's loading view, no-data layout, VIP text and record list into the
 * target, and clears them on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class JjpListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.JjpListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // jjp_list_load_view is also bound by the MyLoanListAct binder, so renaming that id affects
    // both screens' layouts.
    view = finder.findRequiredView(source, R.id.jjp_list_load_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.jjp_list_load_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.jjp_list_no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.jjp_list_no_data_layout, "field 'mNoDataLayout'");
    // mVipTv maps to jjp_list_vip; the field's declared type decides the cast, not the id.
    view = finder.findRequiredView(source, R.id.jjp_list_vip, "field 'mVipTv'");
    target.mVipTv = finder.castView(view, R.id.jjp_list_vip, "field 'mVipTv'");
    view = finder.findRequiredView(source, R.id.jjp_list_record_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.jjp_list_record_recycler, "field 'mXRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mLoadingView = null;
    target.mNoDataLayout = null;
    target.mVipTv = null;
    target.mXRecyclerView = null;
  }
}
