/*
 * Wires the city switch screen's input box, list and surrounding views into the target by id, and
 * nulls every one of them on unbind so the target holds no views after it is released.
 */
package com.ralvirel.app.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class SwitchCityAct$$ViewBinder<T extends SwitchCityAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, and each value is cast to the field's own
    // declared type before it is stored.
    View view;
    view = finder.findRequiredView(source, R.id.sc_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.sc_input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.sc_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.sc_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.sc_center, "field 'mCenter'");
    target.mCenter = finder.castView(view, R.id.sc_center, "field 'mCenter'");
    view = finder.findRequiredView(source, R.id.sc_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.sc_top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.sc_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.sc_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.sc_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.sc_container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind sets; a field added to bind but not here would stay
    // referenced by the target after unbind.
    target.mInput = null;
    target.mLetter = null;
    target.mCenter = null;
    target.mTop = null;
    target.mRecycler = null;
    target.mContainer = null;
  }
}
