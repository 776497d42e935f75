/*
 * Connects each annotated view field of MyFragment to its view in an inflated layout and later
 * releases those views. bind looks up all sixteen ids in source, casts each found view to the
 * field's declared type and stores it on the target. unbind sets the same sixteen fields back to
 * null. bind must run before the fragment touches any of these fields, and after unbind they are
 * all null again.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

/**
 * Generic in T so one binder serves MyFragment and any subclass of it. It assigns the fields
 * directly, which works because they are package-visible and this class is in the same package.
 */
public class MyFragment$$ViewBinder<T extends com.ralvirel.app.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how a view is looked up in source. The quoted field description passed with each
   * id lets a failed lookup or cast report which field was involved. Binding goes in the order
   * written, so when an id is missing from the layout, the fields bound before it are already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'mZoomScrollView'");
    // castView converts the found View to the field's type. A mismatch between the layout's view
    // class and the declared field type therefore fails at bind time rather than at first use.
    target.mZoomScrollView = finder.castView(view, R.id.my_scrollview, "field 'mZoomScrollView'");
    view = finder.findRequiredView(source, R.id.my_head_bg_layout, "field 'mHeadBgLayout'");
    target.mHeadBgLayout = finder.castView(view, R.id.my_head_bg_layout, "field 'mHeadBgLayout'");
    view = finder.findRequiredView(source, R.id.my_go_weixi, "field 'mGoWx'");
    target.mGoWx = finder.castView(view, R.id.my_go_weixi, "field 'mGoWx'");
    view = finder.findRequiredView(source, R.id.my_apply_loan_list, "field 'mApplyLoanList'");
    target.mApplyLoanList = finder.castView(view, R.id.my_apply_loan_list, "field 'mApplyLoanList'");
    view = finder.findRequiredView(source, R.id.my_login, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.my_login, "field 'mLoginTv'");
    view = finder.findRequiredView(source, R.id.my_msg, "field 'mMsgImg'");
    target.mMsgImg = finder.castView(view, R.id.my_msg, "field 'mMsgImg'");
    view = finder.findRequiredView(source, R.id.my_setting, "field 'mSettingLayout'");
    target.mSettingLayout = finder.castView(view, R.id.my_setting, "field 'mSettingLayout'");
    view = finder.findRequiredView(source, R.id.my_help_center, "field 'mHelpCenterLayout'");
    target.mHelpCenterLayout = finder.castView(view, R.id.my_help_center, "field 'mHelpCenterLayout'");
    view = finder.findRequiredView(source, R.id.my_go_swhz, "field 'mGoSwhzLayout'");
    target.mGoSwhzLayout = finder.castView(view, R.id.my_go_swhz, "field 'mGoSwhzLayout'");
    view = finder.findRequiredView(source, R.id.my_go_jsq, "field 'mGoCalculatorLayout'");
    target.mGoCalculatorLayout = finder.castView(view, R.id.my_go_jsq, "field 'mGoCalculatorLayout'");
    view = finder.findRequiredView(source, R.id.my_account, "field 'mMyAccountLayout'");
    target.mMyAccountLayout = finder.castView(view, R.id.my_account, "field 'mMyAccountLayout'");
    view = finder.findRequiredView(source, R.id.my_apply_jjp_list, "field 'mJjpListLayout'");
    target.mJjpListLayout = finder.castView(view, R.id.my_apply_jjp_list, "field 'mJjpListLayout'");
    view = finder.findRequiredView(source, R.id.my_black_detection_list, "field 'mBlackDetectionLayout'");
    target.mBlackDetectionLayout = finder.castView(view, R.id.my_black_detection_list, "field 'mBlackDetectionLayout'");
    view = finder.findRequiredView(source, R.id.my_vip_validate, "field 'mVipValidate'");
    target.mVipValidate = finder.castView(view, R.id.my_vip_validate, "field 'mVipValidate'");
    view = finder.findRequiredView(source, R.id.my_balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.my_balance_tv, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.my_loan_ad_img, "field 'mLoanAdImg'");
    target.mLoanAdImg = finder.castView(view, R.id.my_loan_ad_img, "field 'mLoanAdImg'");
  }

  /**
   * Clearing every field stops the fragment from holding the old view hierarchy. Any later use of
   * these fields before the next bind meets null.
   */
  @Override public void unbind(T target) {
    target.mZoomScrollView = null;
    target.mHeadBgLayout = null;
    target.mGoWx = null;
    target.mApplyLoanList = null;
    target.mLoginTv = null;
    target.mMsgImg = null;
    target.mSettingLayout = null;
    target.mHelpCenterLayout = null;
    target.mGoSwhzLayout = null;
    target.mGoCalculatorLayout = null;
    target.mMyAccountLayout = null;
    target.mJjpListLayout = null;
    target.mBlackDetectionLayout = null;
    target.mVipValidate = null;
    target.mBalanceTv = null;
    target.mLoanAdImg = null;
  }
}
