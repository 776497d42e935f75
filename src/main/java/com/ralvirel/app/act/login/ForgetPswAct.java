/*
 * Resets a password using a phone number, a verification code and a new password. initListeners
 * wires text watchers that bold non-empty input and keep the phone number grouped as "xxx xxxx
 * xxxx", a checkbox that shows or masks the password, and throttled clicks on the code and submit
 * buttons. Each button runs local checks, shows the loading view and calls the presenter, and
 * results arrive through the ForgetPswView methods onCodeSent, onResetSuccess and hideLoading. A
 * phone saved in preferences is prefilled at start, and the code countdown is cancelled when the
 * screen finishes.
 */
package com.ralvirel.app.act.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.presenter.login.ForgetPswPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.VerCodeTimer;
import com.ralvirel.app.view.login.ForgetPswView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPswAct extends BaseAct<ForgetPswPresenter> implements ForgetPswView {

    @Bind(R.id.forget_psw_phone_ed)
    EditText mPhoneEd;
    @Bind(R.id.forget_psw_phone_hint_txt)
    TextView mPhoneHintTxt;
    @Bind(R.id.forget_psw_ver_ed)
    EditText mVerEd;
    @Bind(R.id.forget_psw_ver_btn)
    Button mVerBtn;
    @Bind(R.id.forget_psw_ver_hint_txt)
    TextView mPswVerHintTxt;
    @Bind(R.id.forget_psw_ed)
    EditText mPswEd;
    @Bind(R.id.forget_psw_cb)
    CheckBox mPswCb;
    @Bind(R.id.forget_psw_hint_txt)
    TextView mPswHintTxt;
    @Bind(R.id.forget_psw_btn)
    Button mSubmitBtn;
    @Bind(R.id.forget_psw_loading)
    LoadingView mLoadingView;

    /**
     * Created on the first successful send and reused afterward; finish cancels it.
     */
    private VerCodeTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.forget_psw_layout;
    }

    @Override
    public void hideLoading(boolean hasError) {
        // Hidden whether or not hasError is set.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText("重置密码");
        loadSavedPhone();
    }

    @Override
    protected void initListeners() {
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field goes back to the plain style; any other text is bolded and
                // reformatted below.
                if (s == null || s.length() == 0) {
                    mPhoneEd.setTextAppearance(ForgetPswAct.this, R.style.edit_text);
                } else {
                    mPhoneEd.setTextAppearance(ForgetPswAct.this, R.style.boldText);
                    // Reformat the number as "xxx xxxx xxxx"
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces are dropped except at positions 3 and 8, where the grouped form
                        // puts them, and a space is inserted before the character that becomes the
                        // 4th or 9th of the result. For "1381" the first three digits pass, the
                        // fourth makes "1381" of length 4, so a space goes in at index 3, giving
                        // "138 1".
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            stringBuilder.append(s.charAt(i));
                            if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)
                                    && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                    // setText inside onTextChanged runs this watcher again; this equality check
                    // ends that second pass, because formatting already grouped text yields the
                    // same string.
                    if (!stringBuilder.toString().equals(s.toString())) {
                        // Places the cursor after the edit and steps over a space where it lands.
                        // Typing "1" at start 3 into "138" gives "138 1": index starts at 4,
                        // charAt(3) is a space and before is 0, so index becomes 5, the end.
                        // Deleting the space from "138 1234 5678" (start 3, before 1) restores it,
                        // and index goes from 4 to 3, just before the space.
                        int index = start + 1;
                        if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        mPhoneEd.setText(stringBuilder.toString());
                        mPhoneEd.setSelection(Math.min(index, stringBuilder.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mVerEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = StringUtil.nullToEmpty(s.toString());
                if(str.isEmpty()) {
                    mVerEd.setTextAppearance(ForgetPswAct.this, R.style.edit_text);
                }
                else {
                    mVerEd.setTextAppearance(ForgetPswAct.this, R.style.boldText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPswEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = StringUtil.nullToEmpty(s.toString());
                if(str.isEmpty()) {
                    mPswEd.setTextAppearance(ForgetPswAct.this, R.style.edit_text);
                }
                else {
                    mPswEd.setTextAppearance(ForgetPswAct.this, R.style.boldText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RxCompoundButton.checkedChanges(mPswCb)
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isChecked) {
                        // Checked shows the password as plain text and unchecked masks it; the
                        // cursor is then moved back to the end of the text.
                        if (isChecked) {
                            mPswEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            mPswEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        mPswEd.setSelection(mPswEd.length());
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // throttleFirst lets through only the first click in each one-second window, so fast
        // repeated taps send one request.
        RxView.clicks(mVerBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        requestVerifyCode();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        RxView.clicks(mSubmitBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        submitReset();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new ForgetPswPresenter(this, this);
    }

    private void loadSavedPhone() {
        Map map = PrefsUtil.getMap(this, "user_info");
        // With a saved phone only the code is still needed, so focus moves to the code field with
        // the keyboard shown; otherwise the phone field is made focusable.
        if (map.containsKey("phone")) {
            mPhoneEd.setText(map.get("phone").toString());
            mPhoneEd.setTextAppearance(this, R.style.boldText);
            focusVerifyInput();
        } else {
            mPhoneEd.setFocusable(true);
            mPhoneEd.setFocusableInTouchMode(true);
        }
    }

    private void submitReset() {
        // Checks run in the order phone, code, password, and each one is reached only when the
        // earlier ones pass; the first failure shows its hint and nothing is sent. The code must
        // be exactly 4 characters after trimming and the password 6 to 12 inclusive, so "12345"
        // fails and "123456" passes.
        if (!NameValidator.isPhoneValid(getPhone())) {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.GONE);

            if(StringUtil.nullToEmpty(mVerEd.getText().toString().trim()).length() != 4) {
                mPswVerHintTxt.setText(R.string.phone_ver_input_error_hint);
                mPswVerHintTxt.setVisibility(View.VISIBLE);
            }
            else {
                mPswVerHintTxt.setVisibility(View.GONE);

                if(StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() < 6 || StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() > 12) {
                    mPswHintTxt.setText(R.string.phone_psw_input_error_hint);
                    mPswHintTxt.setVisibility(View.VISIBLE);
                }
                else {
                    mPswHintTxt.setVisibility(View.GONE);

                    // The loading view is shown before the request, and hideLoading hides it
                    // again.
                    mLoadingView.setVisibility(View.VISIBLE);
                    presenter.resetPassword(this, getPhone(), mVerEd.getText().toString().trim(), mPswEd.getText().toString().trim());
                }
            }
        }
    }


    private void requestVerifyCode() {
        if (!NameValidator.isPhoneValid(getPhone())) {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.GONE);
            presenter.sendVerifyCode(getPhone());
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private String getPhone() {
        // Removes the grouping spaces, so "138 1234 5678" is checked and sent as "13812345678".
        return StringUtil.nullToEmpty(mPhoneEd.getText().toString().trim().replaceAll(" ", ""));
    }

    private void focusVerifyInput() {
        mVerEd.setFocusable(true);
        mVerEd.setFocusableInTouchMode(true);
        mVerEd.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mVerEd, 0);
    }

    @Override
    public void onCodeSent() {
        if (countDownTimer == null) {
            // Built only once; each later successful send calls start again on the same instance.
            countDownTimer = new VerCodeTimer(this, 60 * 1000, 1000, mVerBtn);
        }
        countDownTimer.start();

        focusVerifyInput();

        // The success notice reuses the password hint line, and the code error hint is cleared.
        mPswHintTxt.setText("验证码发送成功，请注意查收");
        mPswHintTxt.setVisibility(View.VISIBLE);
        mPswVerHintTxt.setVisibility(View.GONE);
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.show(this, "密码重置成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the countdown started in onCodeSent; the null check covers a screen closed
        // before any code was sent.
        if (countDownTimer != null) countDownTimer.cancel();
        playExitTransition();
    }
}
