/*
 * Binds the web screen's toolbar and its back, title and close controls into the target by id, and
 * clears them on unbind.
 */
package com.ralvirel.app.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WebViewAct$$ViewBinder<T extends WebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.toolbar_back, "field 'mBack'");
    // Uses the same toolbar_title id that BaseAct.setTitleText looks up, so that helper and
    // mToolbarTitle reach the same view when both are used on this screen.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.webview_close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.webview_close, "field 'mClose'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mToolbarTitle = null;
    target.mClose = null;
    target.mToolbar = null;
  }
}
