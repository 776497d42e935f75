/*
 * Info-screen base activity that only supplies its layout resource and leaves the data, listener
 * and presenter hooks empty.
 */
package com.ralvirel.app.act.info.base;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;

public class BaseInfoAct extends BaseAct<Object> {
    @Override
    protected int getLayoutId() {
        return R.layout.base_info_act_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initPresenter() {

    }
}
