/*
 * Looks up the guide screen's three views by id and stores them in the target's fields, then
 * clears those fields again on unbind.
 */
package com.ralvirel.app.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class GuideAct$$ViewBinder<T extends GuideAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the inflated
    // layout, and castView fails the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.guide_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.guide_rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.guide_vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.guide_vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.guide_now, "field 'mNow'");
    target.mNow = finder.castView(view, R.id.guide_now, "field 'mNow'");
  }

  @Override
  public void unbind(T target) {
    target.mRg = null;
    target.mVp = null;
    target.mNow = null;
  }
}
