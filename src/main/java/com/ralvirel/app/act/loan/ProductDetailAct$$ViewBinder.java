/*
 * Connects the 24 view fields of ProductDetailAct to the views in its layout and clears them
 * again. bind finds each field's view by its R.id in source through the ButterKnife Finder, casts
 * it to the field's declared type and stores it on target, one field after another. unbind sets
 * the same 24 fields back to null. The activity's own @Bind annotations name the same ids, so a
 * field that is added or renamed there must change in both files, or the layout lookup and the
 * field no longer match.
 */
package com.ralvirel.app.act.loan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.ZoomScrollView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type parameter is bounded by ProductDetailAct, so it accepts that activity or a subclass of
 * it, and each assignment below compiles against the activity's package-visible fields.
 */
public class ProductDetailAct$$ViewBinder<T extends ProductDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single temporary reused for every lookup. Its value only matters between a
    // findRequiredView call and the castView call after it.
    View view;
    // findRequiredView fails with an error when the id is not in source, and the quoted text names
    // the field in that error. castView fails the same way when the view's class does not match
    // the field type. Here that type is ZoomScrollView.
    view = finder.findRequiredView(source, R.id.product_detail_scrollview, "field 'mGradationScrollView'");
    target.mGradationScrollView = finder.castView(view, R.id.product_detail_scrollview, "field 'mGradationScrollView'");
    view = finder.findRequiredView(source, R.id.product_detail_apply_amount, "field 'mApplyAmountTv'");
    target.mApplyAmountTv = finder.castView(view, R.id.product_detail_apply_amount, "field 'mApplyAmountTv'");
    view = finder.findRequiredView(source, R.id.product_detail_toolball_layout, "field 'mToolBallLayout'");
    target.mToolBallLayout = finder.castView(view, R.id.product_detail_toolball_layout, "field 'mToolBallLayout'");
    view = finder.findRequiredView(source, R.id.product_detail_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.product_detail_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.product_detail_rate, "field 'mRateTv'");
    target.mRateTv = finder.castView(view, R.id.product_detail_rate, "field 'mRateTv'");
    view = finder.findRequiredView(source, R.id.product_detail_rate_tv, "field 'mRateTxtTv'");
    target.mRateTxtTv = finder.castView(view, R.id.product_detail_rate_tv, "field 'mRateTxtTv'");
    view = finder.findRequiredView(source, R.id.product_detail_limit, "field 'mLimitTv'");
    target.mLimitTv = finder.castView(view, R.id.product_detail_limit, "field 'mLimitTv'");
    view = finder.findRequiredView(source, R.id.product_detail_limit_tv, "field 'mLimitTxtTv'");
    target.mLimitTxtTv = finder.castView(view, R.id.product_detail_limit_tv, "field 'mLimitTxtTv'");
    view = finder.findRequiredView(source, R.id.product_detail_condition, "field 'mConditionTv'");
    target.mConditionTv = finder.castView(view, R.id.product_detail_condition, "field 'mConditionTv'");
    view = finder.findRequiredView(source, R.id.product_detail_required, "field 'mRequiredTv'");
    target.mRequiredTv = finder.castView(view, R.id.product_detail_required, "field 'mRequiredTv'");
    view = finder.findRequiredView(source, R.id.product_detail_des, "field 'mDesTv'");
    target.mDesTv = finder.castView(view, R.id.product_detail_des, "field 'mDesTv'");
    view = finder.findRequiredView(source, R.id.product_detail_apply_btn, "field 'mApplyBtn'");
    target.mApplyBtn = finder.castView(view, R.id.product_detail_apply_btn, "field 'mApplyBtn'");
    view = finder.findRequiredView(source, R.id.product_detail_head_layout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.product_detail_head_layout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.product_detail_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.product_detail_back, "field 'mBack'");
    // This view and mCommentListView must be XRecyclerView instances, because ProductDetailAct's
    // initData sets a layout manager and an adapter on each.
    view = finder.findRequiredView(source, R.id.product_detail_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.product_detail_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.product_detail_audit_time, "field 'mAuditTimeTv'");
    target.mAuditTimeTv = finder.castView(view, R.id.product_detail_audit_time, "field 'mAuditTimeTv'");
    view = finder.findRequiredView(source, R.id.product_detail_audit_time_txt, "field 'mAuditTimeTxt'");
    target.mAuditTimeTxt = finder.castView(view, R.id.product_detail_audit_time_txt, "field 'mAuditTimeTxt'");
    view = finder.findRequiredView(source, R.id.product_detail_comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.product_detail_comment_layout, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.product_detail_comment_listview, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.product_detail_comment_listview, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.product_detail_comment_tv, "field 'mCommentTv'");
    target.mCommentTv = finder.castView(view, R.id.product_detail_comment_tv, "field 'mCommentTv'");
    view = finder.findRequiredView(source, R.id.product_detail_more_comment_tv, "field 'mMoreCommentTv'");
    target.mMoreCommentTv = finder.castView(view, R.id.product_detail_more_comment_tv, "field 'mMoreCommentTv'");
    view = finder.findRequiredView(source, R.id.product_detail_apply_count_hint, "field 'mCountHintTv'");
    target.mCountHintTv = finder.castView(view, R.id.product_detail_apply_count_hint, "field 'mCountHintTv'");
    view = finder.findRequiredView(source, R.id.product_detail_apply_step, "field 'mApplyStepTv'");
    target.mApplyStepTv = finder.castView(view, R.id.product_detail_apply_step, "field 'mApplyStepTv'");
    view = finder.findRequiredView(source, R.id.product_detail_apply_txt, "field 'mApplyTxt'");
    target.mApplyTxt = finder.castView(view, R.id.product_detail_apply_txt, "field 'mApplyTxt'");
  }

  /**
   * Nulls each field bound in bind, in the same order. Code in ProductDetailAct that reads one of
   * these fields afterwards gets null, so it must not run after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mGradationScrollView = null;
    target.mApplyAmountTv = null;
    target.mToolBallLayout = null;
    target.mTitleTv = null;
    target.mRateTv = null;
    target.mRateTxtTv = null;
    target.mLimitTv = null;
    target.mLimitTxtTv = null;
    target.mConditionTv = null;
    target.mRequiredTv = null;
    target.mDesTv = null;
    target.mApplyBtn = null;
    target.mHeadLayout = null;
    target.mBack = null;
    target.mListView = null;
    target.mAuditTimeTv = null;
    target.mAuditTimeTxt = null;
    target.mCommentLayout = null;
    target.mCommentListView = null;
    target.mCommentTv = null;
    target.mMoreCommentTv = null;
    target.mCountHintTv = null;
    target.mApplyStepTv = null;
    target.mApplyTxt = null;
  }
}
