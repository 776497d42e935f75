/*
 * Connects AuthInfoAct's @Bind fields to the views of its layout and releases them again. bind
 * looks up each required view by its id and casts it to the field's declared type, assigning the
 * fields in the order they are declared. unbind sets every one of those fields back to null. The
 * field names in the assignments and description strings must match AuthInfoAct's fields, and
 * every id must exist in the layout.
 */
package com.ralvirel.app.act.info;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class AuthInfoAct$$ViewBinder<T extends com.ralvirel.app.act.info.AuthInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable that each lookup overwrites before the cast assigns the matching field.
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error, so a layout change that drops one of these views fails here at bind
    // time.
    view = finder.findRequiredView(source, R.id.auth_info_basic, "field 'mBasicTv'");
    target.mBasicTv = finder.castView(view, R.id.auth_info_basic, "field 'mBasicTv'");
    view = finder.findRequiredView(source, R.id.auth_info_basic_img, "field 'mBasicImg'");
    target.mBasicImg = finder.castView(view, R.id.auth_info_basic_img, "field 'mBasicImg'");
    view = finder.findRequiredView(source, R.id.auth_info_asset, "field 'mAssetTv'");
    target.mAssetTv = finder.castView(view, R.id.auth_info_asset, "field 'mAssetTv'");
    view = finder.findRequiredView(source, R.id.auth_info_asset_img, "field 'mAssetImg'");
    target.mAssetImg = finder.castView(view, R.id.auth_info_asset_img, "field 'mAssetImg'");
    view = finder.findRequiredView(source, R.id.auth_info_home, "field 'mHomeTv'");
    target.mHomeTv = finder.castView(view, R.id.auth_info_home, "field 'mHomeTv'");
    view = finder.findRequiredView(source, R.id.auth_info_home_img, "field 'mHomeImg'");
    target.mHomeImg = finder.castView(view, R.id.auth_info_home_img, "field 'mHomeImg'");
    view = finder.findRequiredView(source, R.id.auth_info_contact, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.auth_info_contact, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.auth_info_contact_img, "field 'mContactImg'");
    target.mContactImg = finder.castView(view, R.id.auth_info_contact_img, "field 'mContactImg'");
    view = finder.findRequiredView(source, R.id.auth_info_bank, "field 'mBankTv'");
    target.mBankTv = finder.castView(view, R.id.auth_info_bank, "field 'mBankTv'");
    view = finder.findRequiredView(source, R.id.auth_info_bank_img, "field 'mBankImg'");
    target.mBankImg = finder.castView(view, R.id.auth_info_bank_img, "field 'mBankImg'");
    view = finder.findRequiredView(source, R.id.auth_info_amount_btn, "field 'mAmountBtn'");
    target.mAmountBtn = finder.castView(view, R.id.auth_info_amount_btn, "field 'mAmountBtn'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity no longer holds its views, so any later access to these fields
    // sees null.
    target.mBasicTv = null;
    target.mBasicImg = null;
    target.mAssetTv = null;
    target.mAssetImg = null;
    target.mHomeTv = null;
    target.mHomeImg = null;
    target.mContactTv = null;
    target.mContactImg = null;
    target.mBankTv = null;
    target.mBankImg = null;
    target.mAmountBtn = null;
  }
}
