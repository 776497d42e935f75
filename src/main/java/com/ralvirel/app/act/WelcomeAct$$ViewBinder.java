/*
 * Attaches the welcome screen's root layout, background image, ad area and jump control to the
 * target by id, and detaches them on unbind.
 */
package com.ralvirel.app.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class WelcomeAct$$ViewBinder<T extends WelcomeAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.welcome_layout, "field 'mLayout'");
    // The field name mBgImg differs from the id welcome_img; the quoted text names the field, so a
    // binding error points at mBgImg rather than the id.
    view = finder.findRequiredView(source, R.id.welcome_img, "field 'mBgImg'");
    target.mBgImg = finder.castView(view, R.id.welcome_img, "field 'mBgImg'");
    view = finder.findRequiredView(source, R.id.welcome_ad_layout, "field 'mAdLayout'");
    target.mAdLayout = finder.castView(view, R.id.welcome_ad_layout, "field 'mAdLayout'");
    view = finder.findRequiredView(source, R.id.welcome_jump, "field 'mJump'");
    target.mJump = finder.castView(view, R.id.welcome_jump, "field 'mJump'");
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mBgImg = null;
    target.mAdLayout = null;
    target.mJump = null;
  }
}
