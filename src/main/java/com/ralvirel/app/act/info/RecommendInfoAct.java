/*
 * Shows a form that gathers a user's loan profile, fills it with data loaded through
 * RecommendInfoPresenter, and submits it to get loan recommendations. initData sends a signed
 * token request, and the presenter answers through showRecommendInfo, which checks the matching
 * radio buttons. RxBinding subscriptions in initListeners turn each checked button into an int
 * code field. Pressing submit runs validateAndSubmit, which posts a signed map through the
 * presenter. The goToLoanTypeList callback then maps the typed loan amount to a range code and
 * opens LoanTypeListAct.
 */
package com.ralvirel.app.act.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.LoanTypeListAct;
import com.ralvirel.app.listener.OnPickListener;
import com.ralvirel.app.presenter.impl.RecommendInfoPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.AppUtil;
import com.ralvirel.app.util.CityPicker;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.contract.RecommendInfoView;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.widget.LoadingView;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 精准推荐 完善个人资料页
 */

public class RecommendInfoAct extends BaseAct<RecommendInfoPresenter> implements RecommendInfoView {

    /**
     * Butter Knife injects these views from the layout returned by getLayoutId. Each RadioGroup
     * below feeds exactly one of the int code fields further down.
     */
    @Bind(R.id.recommend_loan_amount_ed)
    EditText mLoanAmountEd;
    @Bind(R.id.recommend_name_ed)
    EditText mNameEd;
    @Bind(R.id.recommend_cardId_ed)
    EditText mCardIdEd;
    @Bind(R.id.recommend_profession_rg)
    RadioGroup mProfessionRg;
    @Bind(R.id.recommend_zmf_ed)
    EditText mZmfEd;
    @Bind(R.id.recommend_city_tv)
    TextView mCityTv;
    @Bind(R.id.recommend_pay_rg)
    RadioGroup mPayRg;
    @Bind(R.id.recommend_education_rg)
    RadioGroup mEducationRg;
    @Bind(R.id.recommend_pay_gjj_rg)
    RadioGroup mPayGjjRg;
    @Bind(R.id.recommend_pay_sb_rg)
    RadioGroup mPaySbRg;
    @Bind(R.id.recommend_credit_card_rg)
    RadioGroup mCreditCardRg;
    @Bind(R.id.recommend_property_rg)
    RadioGroup mPropertyRg;
    @Bind(R.id.recommend_car_rg)
    RadioGroup mCarRg;
    @Bind(R.id.recommend_success_loan_rg)
    RadioGroup mSuccessLoanRg;
    @Bind(R.id.recommend_submit)
    TextView mSubmit;
    @Bind(R.id.recommend_city_layout)
    LinearLayout mCityLayout;
    @Bind(R.id.recommend_lv)
    LoadingView mLoadingView;

    /**
     * Holds the last picked "province,city,area" string. postRecommendInfo reads the city back
     * from mCityTv instead, so a city loaded from the server is also sent.
     */
    private String city;
    // 选项参数
    private int professionType = -1;
    /**
     * -1 means the group has no answer yet, and validateAndSubmit rejects any field still at -1.
     * The yes/no groups store 1 or 0. The other groups store 1 upward, in the same codes
     * showRecommendInfo reads back.
     */
    private int payType = -1;
    private int educationType = -1;
    private int gjjPaid = -1;
    private int socialPaid = -1;
    private int hasCreditCard = -1;
    private int hasProperty = -1;
    private int hasCar = -1;
    private int hasSuccessLoan = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_layout;
    }

    @Override
    public void showRecommendInfo(RecommendUserInfo recommendUserInfo) {
        if (recommendUserInfo != null) {
            mNameEd.setText(StringUtil.nullToEmpty(recommendUserInfo.name));
            mCardIdEd.setText(StringUtil.nullToEmpty(recommendUserInfo.cardid));
            mZmfEd.setText(StringUtil.nullToEmpty(recommendUserInfo.zm_score));
            // The city text is only replaced when the server sends one, so the "请选择" placeholder
            // stays in place and validation still sees the city as unpicked.
            if (!StringUtil.nullToEmpty(recommendUserInfo.city).isEmpty()) mCityTv.setText(StringUtil.nullToEmpty(recommendUserInfo.city));
            if (TextUtils.equals("1", recommendUserInfo.profession)) {
                mProfessionRg.check(R.id.recommend_profession_sbz);
            } else if (TextUtils.equals("2", recommendUserInfo.profession)) {
                mProfessionRg.check(R.id.recommend_profession_qyz);
            } else if (TextUtils.equals("3", recommendUserInfo.profession)) {
                mProfessionRg.check(R.id.recommend_profession_zyzyz);
            }
            if (TextUtils.equals("1", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_bs);
            } else if (TextUtils.equals("2", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_ss);
            } else if (TextUtils.equals("3", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_bk);
            } else if (TextUtils.equals("4", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_dz);
            } else if (TextUtils.equals("5", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_gz);
            } else if (TextUtils.equals("6", recommendUserInfo.education)) {
                mEducationRg.check(R.id.recommend_education_cz);
            }
            if (TextUtils.equals("1", recommendUserInfo.pay)) {
                mPayRg.check(R.id.recommend_pay_0);
            } else if (TextUtils.equals("2", recommendUserInfo.pay)) {
                mPayRg.check(R.id.recommend_pay_1);
            } else if (TextUtils.equals("3", recommendUserInfo.pay)) {
                mPayRg.check(R.id.recommend_pay_2);
            } else if (TextUtils.equals("4", recommendUserInfo.pay)) {
                mPayRg.check(R.id.recommend_pay_3);
            } else if (TextUtils.equals("5", recommendUserInfo.pay)) {
                mPayRg.check(R.id.recommend_pay_4);
            }
            // The yes/no fields use "1" for yes and "0" for no, matching the 1/0 ints that the
            // subscriptions store and postRecommendInfo sends.
            if (TextUtils.equals("1", recommendUserInfo.pay_gjj)) {
                mPayGjjRg.check(R.id.recommend_pay_gjj_y);
            } else if (TextUtils.equals("0", recommendUserInfo.pay_gjj)) {
                mPayGjjRg.check(R.id.recommend_pay_gjj_n);
            }
            if (TextUtils.equals("1", recommendUserInfo.pay_sb)) {
                mPaySbRg.check(R.id.recommend_pay_sb_y);
            } else if (TextUtils.equals("0", recommendUserInfo.pay_sb)) {
                mPaySbRg.check(R.id.recommend_pay_sb_n);
            }
            if (TextUtils.equals("1", recommendUserInfo.credit_card)) {
                mCreditCardRg.check(R.id.recommend_credit_card_y);
            } else if (TextUtils.equals("0", recommendUserInfo.credit_card)) {
                mCreditCardRg.check(R.id.recommend_credit_card_n);
            }
            if (TextUtils.equals("1", recommendUserInfo.property)) {
                mPropertyRg.check(R.id.recommend_property_y);
            } else if (TextUtils.equals("0", recommendUserInfo.property)) {
                mPropertyRg.check(R.id.recommend_property_n);
            }
            if (TextUtils.equals("1", recommendUserInfo.car)) {
                mCarRg.check(R.id.recommend_car_y);
            } else if (TextUtils.equals("0", recommendUserInfo.car)) {
                mCarRg.check(R.id.recommend_car_n);
            }
            if (TextUtils.equals("1", recommendUserInfo.success_loan)) {
                mSuccessLoanRg.check(R.id.recommend_success_loan_y);
            } else if (TextUtils.equals("0", recommendUserInfo.success_loan)) {
                mSuccessLoanRg.check(R.id.recommend_success_loan_n);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // Hides the spinner whether or not the request failed; hasError is not read.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.recommend_title);

        // The signing sequence matters: "key" must be in the map when AppUtil.getSign runs so it
        // is part of the signed data, and it is then removed so only "sign" goes out with the
        // other entries.
        Map<String, Object> maps = new HashMap<>();
        Map<String, ?> userInfo = PrefsUtil.getMap(this, "user_info");
        // Reads the stored session from the "user_info" preferences; both token and tokenuid are
        // expected to be present.
        maps.put("token", userInfo.get("token").toString());
        maps.put("tokenuid", userInfo.get("tokenuid").toString());
        maps.put("key", "YOUR_SIGN_KEY");
        // 签名
        String sign = AppUtil.getSign(this, maps);
        // With a null signature the request still goes out, just without a "sign" entry.
        if (sign != null) {
            maps.put("sign", sign);
        }
        // 删除 "key"
        Iterator<String> iterator = maps.keySet().iterator();
        // Removing through the iterator is what allows deleting an entry while walking keySet
        // without a ConcurrentModificationException.
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals("key", key)) {
                iterator.remove();
            }
        }

        // Only key names are logged, not their values.
        LogUtil.log("params post----->" + maps.keySet().toString());

        // Shows the spinner until the presenter reports back through onLoadingChanged.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.loadRecommendInfo(maps);
    }

    @Override
    protected void initListeners() {
        // 提交
        RxView.clicks(mSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)  //防抖 间隔一秒才能进行下一次操作
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Each click that passes the one-second throttle runs the full validation;
                        // nothing is posted unless every check passes.
                        validateAndSubmit();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 城市
        RxView.clicks(mCityLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Only the city onPick acts on the result; the other callbacks are left
                        // empty for this picker.
                        CityPicker.show(RecommendInfoAct.this, new OnPickListener() {
                            @Override
                            public void onPick(int tag, int optionOne, int optionTwo, int optionThree) {
                            }

                            @Override
                            public void onPick(int tag, Date date) {
                            }

                            @Override
                            public void onPick(int tag, String option) {
                            }

                            @Override
                            public void onPick(int tag, String province, String city, String area) {
                                // The three picked parts are joined with commas, for example
                                // "A,B,C", and shown as the city text.
                                RecommendInfoAct.this.city = province + "," + city + "," + area;
                                mCityTv.setText(RecommendInfoAct.this.city);
                            }
                        }, 6);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 职业
        RxRadioGroup.checkedChanges(mProfessionRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        // RxRadioGroup.checkedChanges also emits the current checked id on
                        // subscribe and -1 when cleared; an id that matches no branch leaves
                        // professionType unchanged.
                        if (checkedId == R.id.recommend_profession_sbz) {
                            professionType = 1;
                        } else if (checkedId == R.id.recommend_profession_qyz) {
                            professionType = 2;
                        } else if (checkedId == R.id.recommend_profession_zyzyz) {
                            professionType = 3;
                        }
                    }
                });
        // 月收入
        RxRadioGroup.checkedChanges(mPayRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_pay_0) {
                            // Button order maps to codes 1 to 5, the same codes showRecommendInfo
                            // reads for "pay".
                            payType = 1;
                        } else if (checkedId == R.id.recommend_pay_1) {
                            payType = 2;
                        } else if (checkedId == R.id.recommend_pay_2) {
                            payType = 3;
                        } else if (checkedId == R.id.recommend_pay_3) {
                            payType = 4;
                        } else if (checkedId == R.id.recommend_pay_4) {
                            payType = 5;
                        }
                    }
                });

        // 文化程度
        RxRadioGroup.checkedChanges(mEducationRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_education_bs) {
                            // Six education buttons map to codes 1 to 6, in the order
                            // showRecommendInfo checks them.
                            educationType = 1;
                        } else if (checkedId == R.id.recommend_education_ss) {
                            educationType = 2;
                        } else if (checkedId == R.id.recommend_education_bk) {
                            educationType = 3;
                        } else if (checkedId == R.id.recommend_education_dz) {
                            educationType = 4;
                        } else if (checkedId == R.id.recommend_education_gz) {
                            educationType = 5;
                        } else if (checkedId == R.id.recommend_education_cz) {
                            educationType = 6;
                        }
                    }
                });

        // 公积金
        RxRadioGroup.checkedChanges(mPayGjjRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_pay_gjj_y) {
                            // Yes stores 1 and no stores 0, so only a group that was never
                            // answered stays at -1.
                            gjjPaid = 1;
                        } else if (checkedId == R.id.recommend_pay_gjj_n) {
                            gjjPaid = 0;
                        }
                    }
                });

        // 社保
        RxRadioGroup.checkedChanges(mPaySbRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_pay_sb_y) {
                            // Same 1/0 scheme as the housing fund group.
                            socialPaid = 1;
                        } else if (checkedId == R.id.recommend_pay_sb_n) {
                            socialPaid = 0;
                        }
                    }
                });

        // 信用卡
        RxRadioGroup.checkedChanges(mCreditCardRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_credit_card_y) {
                            // Same 1/0 scheme; sent as "credit_card".
                            hasCreditCard = 1;
                        } else if (checkedId == R.id.recommend_credit_card_n) {
                            hasCreditCard = 0;
                        }
                    }
                });

        // 房产
        RxRadioGroup.checkedChanges(mPropertyRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_property_y) {
                            // Same 1/0 scheme; sent as "property".
                            hasProperty = 1;
                        } else if (checkedId == R.id.recommend_property_n) {
                            hasProperty = 0;
                        }
                    }
                });

        // 车产
        RxRadioGroup.checkedChanges(mCarRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_car_y) {
                            // Same 1/0 scheme; sent as "car".
                            hasCar = 1;
                        } else if (checkedId == R.id.recommend_car_n) {
                            hasCar = 0;
                        }
                    }
                });

        // 成功贷款记录
        RxRadioGroup.checkedChanges(mSuccessLoanRg)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        if (checkedId == R.id.recommend_success_loan_y) {
                            // Same 1/0 scheme; sent as "success_loan".
                            hasSuccessLoan = 1;
                        } else if (checkedId == R.id.recommend_success_loan_n) {
                            hasSuccessLoan = 0;
                        }
                    }
                });
    }

    @Override
    protected void initPresenter() {
        // initData and postRecommendInfo both call through presenter, so it has to be assigned
        // before either of them runs.
        presenter = new RecommendInfoPresenter(this, this);
    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast shows per press.
     * Text fields are trimmed first, so input made only of spaces counts as empty.
     */
    private void validateAndSubmit() {
        if (StringUtil.nullToEmpty(mLoanAmountEd.getText().toString().trim()).isEmpty()) {
            ToastUtils.show(this, "请输入贷款金额");
        } else if (!NameValidator.isValid(StringUtil.nullToEmpty(mNameEd.getText().toString().trim()))) {
            ToastUtils.show(this, "请输正确的姓名");
        } else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(mCardIdEd.getText().toString().trim()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
        } else if (professionType == -1) {
            ToastUtils.show(this, "请选择职业身份");
        } else if (StringUtil.nullToEmpty(mZmfEd.getText().toString().trim()).isEmpty()) {
            ToastUtils.show(this, "请输入芝麻分");
        } else if (TextUtils.equals(StringUtil.nullToEmpty(mCityTv.getText().toString().trim()), "请选择")) {
            ToastUtils.show(this, "请选择家庭所在城市");
        } else if (payType == -1) {
            ToastUtils.show(this, "请选择月收入");
        } else if (educationType == -1) {
            ToastUtils.show(this, "请选择文化程度");
        } else if (gjjPaid == -1) {
            ToastUtils.show(this, "请选择是否连续6个月以上缴纳公积金");
        } else if (socialPaid == -1) {
            ToastUtils.show(this, "请选择是否连续6个月以上缴纳社保");
        } else if (hasCreditCard == -1) {
            ToastUtils.show(this, "请选择是否有信用卡");
        } else if (hasProperty == -1) {
            ToastUtils.show(this, "请选择是否有房产");
        } else if (hasCar == -1) {
            ToastUtils.show(this, "请选择是否有车产");
        } else if (hasSuccessLoan == -1) {
            ToastUtils.show(this, "请选择是否有成功贷款记录");
        } else {
            // Reached only when every text check passes and no code field is still -1.
            postRecommendInfo();
        }
    }

    /**
     * post精准推荐信息
     */
    private void postRecommendInfo() {
        // 获取参数
        Map<String, Object> maps = new HashMap<>();
        // Builds the same token entries as initData, then adds the form answers. Text fields are
        // sent as trimmed strings and radio answers as ints.
        Map<String, ?> userInfo = PrefsUtil.getMap(this, "user_info");
        maps.put("token", userInfo.get("token").toString());
        maps.put("tokenuid", userInfo.get("tokenuid").toString());
        maps.put("name", mNameEd.getText().toString().trim());
        maps.put("cardid", mCardIdEd.getText().toString().trim());
        maps.put("profession", professionType);
        maps.put("pay", payType);
        maps.put("zm_score", mZmfEd.getText().toString().trim());
        // Reads the shown label, so the value is either the server's city or the comma-joined
        // pick.
        maps.put("city", mCityTv.getText().toString().trim());
        maps.put("education", educationType);
        maps.put("pay_gjj", gjjPaid);
        maps.put("pay_sb", socialPaid);
        maps.put("credit_card", hasCreditCard);
        maps.put("property", hasProperty);
        maps.put("car", hasCar);
        maps.put("success_loan", hasSuccessLoan);
        // Signed and stripped the same way as in initData: the "key" entry takes part in the
        // signature and is removed before sending.
        maps.put("key", "YOUR_SIGN_KEY");
        // 签名
        String sign = AppUtil.getSign(this, maps);
        if (sign != null) {
            maps.put("sign", sign);
        }
        // 删除 "key"
        Iterator<String> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.equals("key", key)) {
                iterator.remove();
            }
        }

        LogUtil.log("params post----->" + maps.keySet().toString());

        // The spinner stays visible until onLoadingChanged hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.submitRecommendInfo(maps);
    }

    @Override
    public void goToLoanTypeList() {
        // 跳转到贷款列表
        Bundle bundle = new Bundle();

        // Stays 0 when no band matches, as with an amount of 0 or below.
        int amountRange = 0;
        // 0-2000：2、2000-5000:3、5000-1万:4、1-5万:5、5万以上:6
        double loanAmount = Double.valueOf(mLoanAmountEd.getText().toString().trim());
        // Lower bounds are inclusive and upper bounds exclusive: 1999 gives 2, 2000 gives 3,
        // 9999.5 gives 4, 10000 gives 5, and 50000 gives 6.
        if (0 < loanAmount && loanAmount < 2000) {
            amountRange = 2;
        } else if (2000 <= loanAmount && loanAmount < 5000) {
            amountRange = 3;
        } else if (5000 <= loanAmount && loanAmount < 10000) {
            amountRange = 4;
        } else if (10000 <= loanAmount && loanAmount < 50000) {
            amountRange = 5;
        } else if (50000 <= loanAmount) {
            amountRange = 6;
        }
        // The range code goes as the "id" string, with "moneytype" as the "key" and "-1" as the
        // "type" for LoanTypeListAct.
        bundle.putString("id", String.valueOf(amountRange));
        bundle.putString("name", "精准推荐");
        bundle.putString("key", "moneytype");
        bundle.putString("type", "-1");
        openActivity(LoanTypeListAct.class, bundle);
        // Runs right after the activity is started, so the transition applies to the opening of
        // LoanTypeListAct.
        playTransition();
    }

    @Override
    public void finish() {
        // The exit animation runs after super.finish so that it plays as this screen closes,
        // whatever path calls finish.
        super.finish();
        playExitTransition(); // 退出动画
    }
}
