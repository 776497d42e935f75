/*
 * Binds MainAct's tab radio group and its three tab buttons to their layout ids, and clears those
 * fields again on unbind.
 */
package com.ralvirel.app.act;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class MainAct$$ViewBinder<T extends MainAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field text if the id is absent, and castView
		// reports the same text if the view is of another type.
		view = finder.findRequiredView(source, R.id.main_rg, "field 'mRg'");
		target.mRg = finder.<RadioGroup>castView(view, R.id.main_rg, "field 'mRg'");
		view = finder.findRequiredView(source, R.id.main_home, "field 'mMainRb'");
		target.mMainRb = finder.<RadioButton>castView(view, R.id.main_home, "field 'mMainRb'");
		view = finder.findRequiredView(source, R.id.main_search, "field 'mSearchRb'");
		target.mSearchRb = finder.<RadioButton>castView(view, R.id.main_search, "field 'mSearchRb'");
		view = finder.findRequiredView(source, R.id.main_self, "field 'mSelfRb'");
		target.mSelfRb = finder.<RadioButton>castView(view, R.id.main_self, "field 'mSelfRb'");
	}

	@Override
	public void unbind(T target) {
		// Drops the view references so the activity keeps no views after unbinding.
		target.mRg = null;
		target.mMainRb = null;
		target.mSearchRb = null;
		target.mSelfRb = null;
	}
}
