/*
 * Connects SettingAct's eight view fields to the views with matching ids in the given source, and
 * sets them back to null on unbind. Each view is looked up first and then cast to its field's
 * type. Both steps receive a description that names the field.
 */
package com.ralvirel.app.act.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView needs each id to be present in the layout; the field-name string goes into
    // the error raised when one is missing.
    View view;
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'mLogout'");
    target.mLogout = finder.castView(view, R.id.setting_logout, "field 'mLogout'");
    view = finder.findRequiredView(source, R.id.setting_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.setting_version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.setting_go_feedback, "field 'mFeedback'");
    target.mFeedback = finder.castView(view, R.id.setting_go_feedback, "field 'mFeedback'");
    view = finder.findRequiredView(source, R.id.setting_go_reset_pwd, "field 'mResetPsw'");
    target.mResetPsw = finder.castView(view, R.id.setting_go_reset_pwd, "field 'mResetPsw'");
    view = finder.findRequiredView(source, R.id.setting_about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.setting_about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.setting_go_comment, "field 'mGoComment'");
    target.mGoComment = finder.castView(view, R.id.setting_go_comment, "field 'mGoComment'");
    view = finder.findRequiredView(source, R.id.setting_agreement, "field 'mAgreementTv'");
    target.mAgreementTv = finder.castView(view, R.id.setting_agreement, "field 'mAgreementTv'");
    view = finder.findRequiredView(source, R.id.setting_privacy, "field 'mPrivacyTv'");
    target.mPrivacyTv = finder.castView(view, R.id.setting_privacy, "field 'mPrivacyTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the activity from holding on to its views after unbinding.
    target.mLogout = null;
    target.mVersion = null;
    target.mFeedback = null;
    target.mResetPsw = null;
    target.mAbout = null;
    target.mGoComment = null;
    target.mAgreementTv = null;
    target.mPrivacyTv = null;
  }
}
