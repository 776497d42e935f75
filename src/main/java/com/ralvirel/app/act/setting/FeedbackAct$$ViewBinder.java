/*
 * Binds the feedback screen's text input, submit button, number text and loading view into the
 * target, and clears them on unbind.
 */
package com.ralvirel.app.act.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class FeedbackAct$$ViewBinder<T extends FeedbackAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids here, mEditText for feedback_ed and mSubmitBtn for
    // feedback_submit; error text quotes the field, not the id.
    view = finder.findRequiredView(source, R.id.feedback_ed, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.feedback_ed, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.feedback_submit, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.feedback_number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.feedback_number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.feedback_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.feedback_loading_view, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.mSubmitBtn = null;
    target.mNumber = null;
    target.mLoadingView = null;
  }
}
