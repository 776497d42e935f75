/*
 * Binds the login-hint screen's two buttons: bind looks up login_register_login_btn and
 * login_register_btn in the source and assigns them, throwing if either is missing, and unbind
 * sets both fields back to null.
 */
package com.ralvirel.app.act.login;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoginRegisterHintAct$$ViewBinder<T extends LoginRegisterHintAct> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.login_register_login_btn, "field 'mLoginBtn'");
		target.mLoginBtn = finder.castView(view, R.id.login_register_login_btn, "field 'mLoginBtn'");
		view = finder.findRequiredView(source, R.id.login_register_btn, "field 'mRegisterBtn'");
		target.mRegisterBtn = finder.castView(view, R.id.login_register_btn, "field 'mRegisterBtn'");
	}

	@Override public void unbind(T target) {
		target.mLoginBtn = null;
		target.mRegisterBtn = null;
	}
}
