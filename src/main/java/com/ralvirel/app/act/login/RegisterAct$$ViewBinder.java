/*
 * Binds the views of the registration screen to RegisterAct's fields and later clears them. bind
 * runs once per layout, looking up each view id in source through the finder and assigning the
 * typed result straight to a RegisterAct field, so those fields cannot be private and this class
 * must stay in the same package. unbind nulls the same eleven fields in the same order. Each
 * field's description string appears in ButterKnife's error when a lookup or cast fails, which
 * makes it the quickest way to trace a broken binding back to its field.
 */
package com.ralvirel.app.act.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;

public class RegisterAct$$ViewBinder<T extends RegisterAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by its id and then cast to the field's type; with ButterKnife
   * a missing required view or a wrong widget type throws, and the message carries the quoted
   * field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_phone_ed, "field 'mPhoneEd'");
    target.mPhoneEd = (EditText) finder.castView(view, R.id.register_phone_ed, "field 'mPhoneEd'");
    view = finder.findRequiredView(source, R.id.register_phone_hint_txt, "field 'mPhoneHintTxt'");
    target.mPhoneHintTxt = (TextView) finder.castView(view, R.id.register_phone_hint_txt, "field 'mPhoneHintTxt'");
    view = finder.findRequiredView(source, R.id.register_ver_ed, "field 'mVerEd'");
    target.mVerEd = (EditText) finder.castView(view, R.id.register_ver_ed, "field 'mVerEd'");
    view = finder.findRequiredView(source, R.id.register_ver_btn, "field 'mVerBtn'");
    target.mVerBtn = (Button) finder.castView(view, R.id.register_ver_btn, "field 'mVerBtn'");
    view = finder.findRequiredView(source, R.id.register_ver_hint_txt, "field 'mPswVerHintTxt'");
    target.mPswVerHintTxt = (TextView) finder.castView(view, R.id.register_ver_hint_txt, "field 'mPswVerHintTxt'");
    view = finder.findRequiredView(source, R.id.register_ed, "field 'mPswEd'");
    target.mPswEd = (EditText) finder.castView(view, R.id.register_ed, "field 'mPswEd'");
    view = finder.findRequiredView(source, R.id.register_cb, "field 'mPswCb'");
    target.mPswCb = (CheckBox) finder.castView(view, R.id.register_cb, "field 'mPswCb'");
    view = finder.findRequiredView(source, R.id.register_hint_txt, "field 'mPswHintTxt'");
    target.mPswHintTxt = (TextView) finder.castView(view, R.id.register_hint_txt, "field 'mPswHintTxt'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = (Button) finder.castView(view, R.id.register_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.register_loading, "field 'mLoadingView'");
    target.mLoadingView = (LoadingView) finder.castView(view, R.id.register_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.register_agreement, "field 'mAgreementLayout'");
    target.mAgreementLayout = (LinearLayout) finder.castView(view, R.id.register_agreement, "field 'mAgreementLayout'");
  }

  /**
   * Nulls exactly the eleven fields bind assigns so the activity stops holding its views; touching
   * any of them after this throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mPhoneEd = null;
    target.mPhoneHintTxt = null;
    target.mVerEd = null;
    target.mVerBtn = null;
    target.mPswVerHintTxt = null;
    target.mPswEd = null;
    target.mPswCb = null;
    target.mPswHintTxt = null;
    target.mSubmitBtn = null;
    target.mLoadingView = null;
    target.mAgreementLayout = null;
  }
}
