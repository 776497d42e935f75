/*
 * Authorization-info screen whose only active behavior is moving on to the loan amount step.
 * initData sets the title and keeps the intent extras. A tap on the amount button opens
 * LoanAmountAct with those same extras, so the product data received here reaches the next screen
 * unchanged. The presenter is created, but its loading callback does nothing.
 */
package com.ralvirel.app.act.info;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.info.AuthInfoPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.view.info.AuthInfoView;

import java.util.concurrent.TimeUnit;

public class AuthInfoAct extends BaseAct<AuthInfoPresenter> implements AuthInfoView {

    @Bind(R.id.auth_info_basic)
    TextView mBasicTv;
    @Bind(R.id.auth_info_basic_img)
    ImageView mBasicImg;
    @Bind(R.id.auth_info_asset)
    TextView mAssetTv;
    @Bind(R.id.auth_info_asset_img)
    ImageView mAssetImg;
    @Bind(R.id.auth_info_home)
    TextView mHomeTv;
    @Bind(R.id.auth_info_home_img)
    ImageView mHomeImg;
    @Bind(R.id.auth_info_contact)
    TextView mContactTv;
    @Bind(R.id.auth_info_contact_img)
    ImageView mContactImg;
    @Bind(R.id.auth_info_bank)
    TextView mBankTv;
    @Bind(R.id.auth_info_bank_img)
    ImageView mBankImg;
    @Bind(R.id.auth_info_amount_btn)
    Button mAmountBtn;

    /**
     * Captured in initData before any tap can happen; if the activity was started without extras
     * it is null and is passed on as null.
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.auth_info_layout;
    }

    @Override
    protected void initData() {
        setTitleText(R.string.auth_info_title);

        extras = getIntent().getExtras();
    }

    @Override
    protected void initListeners() {
        // throttleFirst keeps a double tap within one second from opening LoanAmountAct twice.
        RxView.clicks(mAmountBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                openActivity(LoanAmountAct.class, extras);

                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new AuthInfoPresenter(this, this);
    }

    @Override
    public void finish() {
        // Leaving this screen always plays the exit transition, whether through the back key,
        // which finishes the activity by default, or an explicit finish.
        super.finish();
        playExitTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadingChanged(boolean hasError) {

    }
}
