/*
 * Connects the login screen's view fields to the views in its layout. bind looks up each of
 * thirteen views by resource id in the given source, casts it to the field's type and assigns it
 * to the target, so every field is set before the screen's listeners use it. unbind sets the same
 * thirteen fields back to null so the target no longer holds the views. The quoted field names in
 * each call are only the text of the error raised when a view is missing or has the wrong type.
 */
package com.ralvirel.app.act.login;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each lookup is required: if the layout has no view with the id, the finder throws instead of
	 * leaving the field null. A renamed or removed layout id therefore fails here at bind time
	 * rather than later inside a listener.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.login_phone_ed, "field 'mPhoneEd'");
		target.mPhoneEd = finder.castView(view, R.id.login_phone_ed, "field 'mPhoneEd'");
		view = finder.findRequiredView(source, R.id.login_ver_layout, "field 'mVerLayout'");
		target.mVerLayout = finder.castView(view, R.id.login_ver_layout, "field 'mVerLayout'");
		view = finder.findRequiredView(source, R.id.login_ver_ed, "field 'mVerEd'");
		target.mVerEd = finder.castView(view, R.id.login_ver_ed, "field 'mVerEd'");
		view = finder.findRequiredView(source, R.id.login_ver_btn, "field 'mVerBtn'");
		target.mVerBtn = finder.castView(view, R.id.login_ver_btn, "field 'mVerBtn'");
		view = finder.findRequiredView(source, R.id.login_psw_layout, "field 'mPswLayout'");
		target.mPswLayout = finder.castView(view, R.id.login_psw_layout, "field 'mPswLayout'");
		view = finder.findRequiredView(source, R.id.login_psw_ed, "field 'mPswEd'");
		target.mPswEd = finder.castView(view, R.id.login_psw_ed, "field 'mPswEd'");
		view = finder.findRequiredView(source, R.id.login_psw_cb, "field 'mPswCb'");
		target.mPswCb = finder.castView(view, R.id.login_psw_cb, "field 'mPswCb'");
		view = finder.findRequiredView(source, R.id.login_phone_hint_txt, "field 'mPhoneHintTxt'");
		target.mPhoneHintTxt = finder.castView(view, R.id.login_phone_hint_txt, "field 'mPhoneHintTxt'");
		view = finder.findRequiredView(source, R.id.login_ver_hint_txt, "field 'mVerHintTxt'");
		target.mVerHintTxt = finder.castView(view, R.id.login_ver_hint_txt, "field 'mVerHintTxt'");
		view = finder.findRequiredView(source, R.id.login_login_type_tv, "field 'mLoginTypeTv'");
		target.mLoginTypeTv = finder.castView(view, R.id.login_login_type_tv, "field 'mLoginTypeTv'");
		view = finder.findRequiredView(source, R.id.login_forget_psw_tv, "field 'mForgetPswTv'");
		target.mForgetPswTv = finder.castView(view, R.id.login_forget_psw_tv, "field 'mForgetPswTv'");
		view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
		target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
		view = finder.findRequiredView(source, R.id.login_loading, "field 'mLoadingView'");
		target.mLoadingView = finder.castView(view, R.id.login_loading, "field 'mLoadingView'");
	}

	/**
	 * Releases every view reference bound above; after this all the fields are null, so code
	 * touching them after unbind would throw a NullPointerException.
	 */
	@Override public void unbind(T target) {
		target.mPhoneEd = null;
		target.mVerLayout = null;
		target.mVerEd = null;
		target.mVerBtn = null;
		target.mPswLayout = null;
		target.mPswEd = null;
		target.mPswCb = null;
		target.mPhoneHintTxt = null;
		target.mVerHintTxt = null;
		target.mLoginTypeTv = null;
		target.mForgetPswTv = null;
		target.mLoginBtn = null;
		target.mLoadingView = null;
	}
}
