/*
 * Binds the loan type list screen into the target: a header image, a layout, the list, a bottom
 * layout and three image views, then clears all seven fields on unbind.
 */
package com.ralvirel.app.act.loan;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class LoanTypeListAct$$ViewBinder<T extends com.ralvirel.app.act.loan.LoanTypeListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mImg maps to loan_type_list_head_img, not to any of the three images bound further down.
    view = finder.findRequiredView(source, R.id.loan_type_list_head_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.loan_type_list_head_img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_layout, "field 'mLoanTypeLayout'");
    target.mLoanTypeLayout = finder.castView(view, R.id.loan_type_list_layout, "field 'mLoanTypeLayout'");
    view = finder.findRequiredView(source, R.id.loan_type_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.loan_type_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.loan_type_list_bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.loan_type_list_bottom_layout, "field 'mBottomLayout'");
    // The three images take their field names from the ids' short codes, sjhjk, bczx and wshb,
    // with an m prefix and an Img suffix; keep that pairing when renaming either side.
    view = finder.findRequiredView(source, R.id.loan_type_list_sjhjk, "field 'mSjhjkImg'");
    target.mSjhjkImg = finder.castView(view, R.id.loan_type_list_sjhjk, "field 'mSjhjkImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_bczx, "field 'mBczxImg'");
    target.mBczxImg = finder.castView(view, R.id.loan_type_list_bczx, "field 'mBczxImg'");
    view = finder.findRequiredView(source, R.id.loan_type_list_wshb, "field 'mWshbImg'");
    target.mWshbImg = finder.castView(view, R.id.loan_type_list_wshb, "field 'mWshbImg'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, the header image and the three images included.
    target.mImg = null;
    target.mLoanTypeLayout = null;
    target.mXRecyclerView = null;
    target.mBottomLayout = null;
    target.mSjhjkImg = null;
    target.mBczxImg = null;
    target.mWshbImg = null;
  }
}
