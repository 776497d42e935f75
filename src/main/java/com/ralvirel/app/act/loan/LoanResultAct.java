/*
 * Shows a fixed result page titled 审核中 (under review) from its layout; it has no presenter,
 * listeners or data loading, and finishing it plays the shared exit transition.
 */
package com.ralvirel.app.act.loan;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;

/**
 * @ClassName: LoanResultAct
 * @Description: 申请结果页面
 */
public class LoanResultAct extends BaseAct<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.laon_result_act_layout;
    }

    @Override
    protected void initData() {
        setTitleText("审核中");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }
}
