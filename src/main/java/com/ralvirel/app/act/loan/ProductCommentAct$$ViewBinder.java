/*
 * Binds the product comment form into the target: a text input and its number text, three rating
 * bars, a labels view, a loading view and the submit control. Unbind clears all eight fields.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class ProductCommentAct$$ViewBinder<T extends com.ralvirel.app.act.loan.ProductCommentAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This binder only stores the input and the number view side by side; it sets no text and
    // links the two in no way.
    view = finder.findRequiredView(source, R.id.product_comment_ed, "field 'mCommentEd'");
    target.mCommentEd = finder.castView(view, R.id.product_comment_ed, "field 'mCommentEd'");
    view = finder.findRequiredView(source, R.id.product_comment_number, "field 'mCommentNumber'");
    target.mCommentNumber = finder.castView(view, R.id.product_comment_number, "field 'mCommentNumber'");
    // The three rating bars are bound as separate fields for amount, success and speed, keyed by
    // the rb_amount, rb_success and rb_speed id suffixes.
    view = finder.findRequiredView(source, R.id.product_comment_rb_amount, "field 'mAmountRb'");
    target.mAmountRb = finder.castView(view, R.id.product_comment_rb_amount, "field 'mAmountRb'");
    view = finder.findRequiredView(source, R.id.product_comment_rb_success, "field 'mSuccessRb'");
    target.mSuccessRb = finder.castView(view, R.id.product_comment_rb_success, "field 'mSuccessRb'");
    view = finder.findRequiredView(source, R.id.product_comment_rb_speed, "field 'mSpeedRb'");
    target.mSpeedRb = finder.castView(view, R.id.product_comment_rb_speed, "field 'mSpeedRb'");
    view = finder.findRequiredView(source, R.id.product_comment_labels_view, "field 'mLabelsView'");
    target.mLabelsView = finder.castView(view, R.id.product_comment_labels_view, "field 'mLabelsView'");
    // The loading view id ends in loading_view here, unlike the _lv suffix used by several other
    // screens; each spelling must match its own layout.
    view = finder.findRequiredView(source, R.id.product_comment_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.product_comment_loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.product_comment_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.product_comment_submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clears the eight fields in bind order, so the target holds none of the form's views after
    // unbind.
    target.mCommentEd = null;
    target.mCommentNumber = null;
    target.mAmountRb = null;
    target.mSuccessRb = null;
    target.mSpeedRb = null;
    target.mLabelsView = null;
    target.mLoadingView = null;
    target.mSubmit = null;
  }
}
