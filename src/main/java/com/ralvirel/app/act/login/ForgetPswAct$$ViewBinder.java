/*
 * Connects ForgetPswAct's view fields to the views of its layout. bind looks up each id in source
 * through the Finder, casts the view found and writes it straight into the target's field, which
 * works because those fields are package-private and this class shares their package. unbind sets
 * each of those fields back to null.
 */
package com.ralvirel.app.act.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.LoadingView;

public class ForgetPswAct$$ViewBinder<T extends com.ralvirel.app.act.login.ForgetPswAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so all ten ids
    // here must exist in the layout the activity inflates. One view variable is enough because
    // each lookup is cast and stored before the next one.
    view = finder.findRequiredView(source, R.id.forget_psw_phone_ed, "field 'mPhoneEd'");
    target.mPhoneEd = finder.castView(view, R.id.forget_psw_phone_ed, "field 'mPhoneEd'");
    view = finder.findRequiredView(source, R.id.forget_psw_phone_hint_txt, "field 'mPhoneHintTxt'");
    target.mPhoneHintTxt = finder.castView(view, R.id.forget_psw_phone_hint_txt, "field 'mPhoneHintTxt'");
    view = finder.findRequiredView(source, R.id.forget_psw_ver_ed, "field 'mVerEd'");
    target.mVerEd = finder.castView(view, R.id.forget_psw_ver_ed, "field 'mVerEd'");
    view = finder.findRequiredView(source, R.id.forget_psw_ver_btn, "field 'mVerBtn'");
    target.mVerBtn = finder.castView(view, R.id.forget_psw_ver_btn, "field 'mVerBtn'");
    view = finder.findRequiredView(source, R.id.forget_psw_ver_hint_txt, "field 'mPswVerHintTxt'");
    target.mPswVerHintTxt = finder.castView(view, R.id.forget_psw_ver_hint_txt, "field 'mPswVerHintTxt'");
    view = finder.findRequiredView(source, R.id.forget_psw_ed, "field 'mPswEd'");
    target.mPswEd = finder.castView(view, R.id.forget_psw_ed, "field 'mPswEd'");
    view = finder.findRequiredView(source, R.id.forget_psw_cb, "field 'mPswCb'");
    target.mPswCb = finder.castView(view, R.id.forget_psw_cb, "field 'mPswCb'");
    view = finder.findRequiredView(source, R.id.forget_psw_hint_txt, "field 'mPswHintTxt'");
    target.mPswHintTxt = finder.castView(view, R.id.forget_psw_hint_txt, "field 'mPswHintTxt'");
    view = finder.findRequiredView(source, R.id.forget_psw_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.forget_psw_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.forget_psw_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.forget_psw_loading, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    // After unbind every bound field reads null, so code that runs later must not touch these
    // views without a check.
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
  }
}
