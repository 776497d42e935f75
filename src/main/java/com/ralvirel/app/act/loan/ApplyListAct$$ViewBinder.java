/*
 * Binds the apply records screen's two lists, its loading view and the scroll view around them
 * into the target, and clears them on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ApplyListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.ApplyListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Two separate lists are bound: mXRecyclerView to the record list id and
    // mRecommendXRecyclerView to the recommend list id; swapping these ids would fill each field
    // with the other list.
    view = finder.findRequiredView(source, R.id.apply_list_record_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.apply_list_record_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.apply_list_record_lv, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_recommend_recycler, "field 'mRecommendXRecyclerView'");
    target.mRecommendXRecyclerView = finder.castView(view, R.id.apply_list_record_recommend_recycler, "field 'mRecommendXRecyclerView'");
    view = finder.findRequiredView(source, R.id.apply_list_record_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.apply_list_record_scrollview, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all four fields, including both lists, so the target keeps no reference to either
    // list after unbind.
    target.mXRecyclerView = null;
    target.mLoadingView = null;
    target.mRecommendXRecyclerView = null;
    target.mScrollView = null;
  }
}
