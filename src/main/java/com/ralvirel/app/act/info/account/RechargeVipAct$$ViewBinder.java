/*
 * Binds the membership recharge screen's option radio group, pay button and loading view into the
 * target by id, and clears them on unbind.
 */
package com.ralvirel.app.act.info.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class RechargeVipAct$$ViewBinder<T extends com.ralvirel.app.act.info.account.RechargeVipAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the group is bound; its individual options get no fields here, and a missing group id
    // stops binding before the pay button is set.
    view = finder.findRequiredView(source, R.id.recharge_vip_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.recharge_vip_rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.recharge_vip_pay, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.recharge_vip_pay, "field 'mPayBtn'");
    view = finder.findRequiredView(source, R.id.recharge_vip_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.recharge_vip_lv, "field 'mLoadingView'");
  }

  @Override
  public void unbind(T target) {
    target.mRg = null;
    target.mPayBtn = null;
    target.mLoadingView = null;
  }
}
