/*
 * Binds HomeFragment's list field to its view by id and clears it on unbind, so the fragment keeps
 * no view after teardown.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class HomeFragment$$ViewBinder<T extends com.ralvirel.app.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails, naming the quoted field, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.home_listview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_listview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
