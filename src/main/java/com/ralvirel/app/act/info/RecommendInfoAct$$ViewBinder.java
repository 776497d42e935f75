/*
 * Binds the recommendation form's views into the target: text inputs for the loan amount, name, id
 * card and a score, radio groups for the applicant's background answers, a city row with its text,
 * the submit control and a loading view. Unbind sets every one of those fields back to null.
 */
package com.ralvirel.app.act.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class RecommendInfoAct$$ViewBinder<T extends com.ralvirel.app.act.info.RecommendInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view and casts it into the field's declared type; the first
    // missing id or wrong type stops binding with an error that quotes the field, leaving every
    // later field unset.
    view = finder.findRequiredView(source, R.id.recommend_loan_amount_ed, "field 'mLoanAmountEd'");
    target.mLoanAmountEd = finder.castView(view, R.id.recommend_loan_amount_ed, "field 'mLoanAmountEd'");
    view = finder.findRequiredView(source, R.id.recommend_name_ed, "field 'mNameEd'");
    target.mNameEd = finder.castView(view, R.id.recommend_name_ed, "field 'mNameEd'");
    view = finder.findRequiredView(source, R.id.recommend_cardId_ed, "field 'mCardIdEd'");
    target.mCardIdEd = finder.castView(view, R.id.recommend_cardId_ed, "field 'mCardIdEd'");
    // Only the radio groups themselves are bound to fields, never their individual buttons.
    view = finder.findRequiredView(source, R.id.recommend_profession_rg, "field 'mProfessionRg'");
    target.mProfessionRg = finder.castView(view, R.id.recommend_profession_rg, "field 'mProfessionRg'");
    view = finder.findRequiredView(source, R.id.recommend_zmf_ed, "field 'mZmfEd'");
    target.mZmfEd = finder.castView(view, R.id.recommend_zmf_ed, "field 'mZmfEd'");
    // The city text view is bound here and its row, recommend_city_layout, further down; both ids
    // must exist in the same layout or binding fails.
    view = finder.findRequiredView(source, R.id.recommend_city_tv, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.recommend_city_tv, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.recommend_pay_rg, "field 'mPayRg'");
    target.mPayRg = finder.castView(view, R.id.recommend_pay_rg, "field 'mPayRg'");
    view = finder.findRequiredView(source, R.id.recommend_education_rg, "field 'mEducationRg'");
    target.mEducationRg = finder.castView(view, R.id.recommend_education_rg, "field 'mEducationRg'");
    view = finder.findRequiredView(source, R.id.recommend_pay_gjj_rg, "field 'mPayGjjRg'");
    target.mPayGjjRg = finder.castView(view, R.id.recommend_pay_gjj_rg, "field 'mPayGjjRg'");
    view = finder.findRequiredView(source, R.id.recommend_pay_sb_rg, "field 'mPaySbRg'");
    target.mPaySbRg = finder.castView(view, R.id.recommend_pay_sb_rg, "field 'mPaySbRg'");
    view = finder.findRequiredView(source, R.id.recommend_credit_card_rg, "field 'mCreditCardRg'");
    target.mCreditCardRg = finder.castView(view, R.id.recommend_credit_card_rg, "field 'mCreditCardRg'");
    view = finder.findRequiredView(source, R.id.recommend_property_rg, "field 'mPropertyRg'");
    target.mPropertyRg = finder.castView(view, R.id.recommend_property_rg, "field 'mPropertyRg'");
    view = finder.findRequiredView(source, R.id.recommend_car_rg, "field 'mCarRg'");
    target.mCarRg = finder.castView(view, R.id.recommend_car_rg, "field 'mCarRg'");
    view = finder.findRequiredView(source, R.id.recommend_success_loan_rg, "field 'mSuccessLoanRg'");
    target.mSuccessLoanRg = finder.castView(view, R.id.recommend_success_loan_rg, "field 'mSuccessLoanRg'");
    view = finder.findRequiredView(source, R.id.recommend_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.recommend_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.recommend_city_layout, "field 'mCityLayout'");
    target.mCityLayout = finder.castView(view, R.id.recommend_city_layout, "field 'mCityLayout'");
    // The field mLoadingView comes from the id recommend_lv; the quoted text names the field, so
    // any error mentions mLoadingView.
    view = finder.findRequiredView(source, R.id.recommend_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.recommend_lv, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seventeen fields in the order bind set them; each must appear here or its view
    // stays referenced by the target after unbind.
    target.mLoanAmountEd = null;
    target.mNameEd = null;
    target.mCardIdEd = null;
    target.mProfessionRg = null;
    target.mZmfEd = null;
    target.mCityTv = null;
    target.mPayRg = null;
    target.mEducationRg = null;
    target.mPayGjjRg = null;
    target.mPaySbRg = null;
    target.mCreditCardRg = null;
    target.mPropertyRg = null;
    target.mCarRg = null;
    target.mSuccessLoanRg = null;
    target.mSubmit = null;
    target.mCityLayout = null;
    target.mLoadingView = null;
  }
}
