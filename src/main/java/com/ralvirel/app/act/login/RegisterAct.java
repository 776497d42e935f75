/*
 * Runs the phone registration screen: the user enters a phone number, requests an SMS code, types
 * the code and a password, then submits. Input checks happen here, while RegisterPresenter sends
 * the requests and the view callbacks onSmsSent, finishRegistration, setResultAndFinish and
 * hideLoading update the screen afterwards. The loading view is shown before each presenter
 * request and hidden only by hideLoading. A LoginDialog may appear on start; its callbacks either
 * close the screen or open WebViewAct with a bundled asset page. Every way out goes through
 * finish, which cancels the code countdown.
 */
package com.ralvirel.app.act.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.dialog.LoginDialog;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.presenter.login.RegisterPresenter;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.VerCodeTimer;
import com.ralvirel.app.view.login.RegisterView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterAct extends BaseAct<RegisterPresenter> implements LoginDialog.LoginDialogListener, RegisterView {

    /**
     * Package-private so RegisterAct$$ViewBinder can assign these directly; note mPswVerHintTxt is
     * bound to register_ver_hint_txt, the code hint, not a password view.
     */
    @Bind(R.id.register_phone_ed)
    EditText mPhoneEd;
    @Bind(R.id.register_phone_hint_txt)
    TextView mPhoneHintTxt;
    @Bind(R.id.register_ver_ed)
    EditText mVerEd;
    @Bind(R.id.register_ver_btn)
    Button mVerBtn;
    @Bind(R.id.register_ver_hint_txt)
    TextView mPswVerHintTxt;

    @Bind(R.id.register_ed)
    EditText mPswEd;
    @Bind(R.id.register_cb)
    CheckBox mPswCb;
    @Bind(R.id.register_hint_txt)
    TextView mPswHintTxt;

    @Bind(R.id.register_btn)
    Button mSubmitBtn;

    @Bind(R.id.register_loading)
    LoadingView mLoadingView;

    @Bind(R.id.register_agreement)
    LinearLayout mAgreementLayout;

    /**
     * Built on the first successful SMS send, reused by later sends, and cancelled in finish.
     */
    private VerCodeTimer verTimer;
    /**
     * Read from preferences in initData and only used there to decide whether LoginDialog appears.
     */
    private Map<String, Object> guideInfo;

    /**
     * 提交注册
     */
    private void submitRegister() {
        // 手机号验证
        if (!NameValidator.isPhoneValid(getPhone())) {
            // Checks stop at the first failing field, so only that field's hint shows; hints of
            // the fields before it were hidden on the way down.
            mPhoneHintTxt.setVisibility(View.VISIBLE);
            return;
        }
        mPhoneHintTxt.setVisibility(View.GONE);
        // 验证码验证
        if (StringUtil.nullToEmpty(mVerEd.getText().toString().trim()).length() != 4) {
            // The trimmed code must be exactly 4 characters long: "123" and "12345" both land
            // here.
            mPswVerHintTxt.setText(R.string.phone_ver_input_error_hint);
            mPswVerHintTxt.setVisibility(View.VISIBLE);
            return;
        }
        mPswVerHintTxt.setVisibility(View.GONE);
        // 密码验证
        if (StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() < 6 || StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() > 12) {
            // The trimmed password must be 6 to 12 characters inclusive: 5 or 13 fail, 6 and 12
            // pass.
            mPswHintTxt.setText(R.string.phone_psw_input_error_hint);
            mPswHintTxt.setVisibility(View.VISIBLE);
            return;
        }
        mPswHintTxt.setVisibility(View.GONE);
        // The spinner stays up until hideLoading runs; the space-free phone and the trimmed code
        // and password are what gets sent.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.register(this, getPhone(), mVerEd.getText().toString().trim(), mPswEd.getText().toString().trim());
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Only a valid phone reaches the presenter; otherwise the hint shows and nothing is sent,
        // so the countdown never starts.
        if (NameValidator.isPhoneValid(getPhone())) {
            mPhoneHintTxt.setVisibility(View.GONE);
            presenter.sendSmsCode(getPhone());
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        }
    }

    private String getPhone() {
        // Removes every space the phone watcher inserts, so the shown "138 1234 5678" becomes
        // "13812345678" before it is validated or sent.
        return StringUtil.nullToEmpty(mPhoneEd.getText().toString().trim().replaceAll(" ", ""));
    }

    /**
     * 验证码焦点获取
     */
    private void focusVerCode() {
        // Making the field focusable in touch mode first lets requestFocus succeed after the user
        // has been tapping; the soft keyboard is then asked to open on it.
        mVerEd.setFocusable(true);
        mVerEd.setFocusableInTouchMode(true);
        mVerEd.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mVerEd, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.register_layout;
    }

    @Override
    public void hideLoading(boolean hasError) {
        // Hides the spinner whether or not the request failed; hasError is ignored.
        mLoadingView.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        setTitleText("注册");
        // containsKey is called on this map next, so PrefsUtil must hand back a map here.
        guideInfo = PrefsUtil.getMap(this, "guide_info");
        // The dialog appears when "isLoginPop" (written by LoginDialog) is missing or below 1. A
        // value that is not an integer string throws NumberFormatException here.
        if (!guideInfo.containsKey("isLoginPop") || Integer.parseInt(guideInfo.get("isLoginPop").toString()) < 1) {
            new LoginDialog(this, this, R.style.alert_dialog_style).show();
        }
    }

    @Override
    protected void initListeners() {

        // Shows the phone in 3-4-4 groups with spaces, e.g. 13812345678 displays as 138 1234 5678.
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text gets the normal style and any text the bold one; the code and
                // password fields follow the same rule.
                if (s == null || s.length() == 0) {
                    mPhoneEd.setTextAppearance(RegisterAct.this, R.style.edit_text);
                } else {
                    mPhoneEd.setTextAppearance(RegisterAct.this, R.style.boldText);
                    StringBuilder sb = new StringBuilder();
                    // 去掉之前的空格
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces survive only at positions 3 and 8, where the format puts them; a
                        // space anywhere else is dropped.
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            // When the builder reaches length 4 or 9 with a digit at the end, a
                            // space goes in before that digit: appending the fourth digit of 1381
                            // turns 1381 into 138 1.
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // setText fires this watcher again; on that pass the rebuilt string equals the
                    // text, so this check ends the recursion.
                    if (!sb.toString().equals(s.toString())) {
                        // Typing the fourth digit into 138 gives start 3, before 0: index begins
                        // at 4, sb holds a space at 3, so it moves to 5, just after the new digit
                        // in 138 1; with before 1 (a deletion) it steps back instead.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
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
                        mPhoneEd.setText(sb.toString());
                        // Clamped to the new length so the cursor is never placed past the end of
                        // the reformatted text.
                        mPhoneEd.setSelection(Math.min(index, sb.length()));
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
                if (StringUtil.nullToEmpty(s.toString()).isEmpty()) {
                    mVerEd.setTextAppearance(RegisterAct.this, R.style.edit_text);
                } else {
                    mVerEd.setTextAppearance(RegisterAct.this, R.style.boldText);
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
                if (StringUtil.nullToEmpty(s.toString()).isEmpty()) {
                    mPswEd.setTextAppearance(RegisterAct.this, R.style.edit_text);
                } else {
                    mPswEd.setTextAppearance(RegisterAct.this, R.style.boldText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The checkbox state drives password masking: checked shows plain text, unchecked masks it
        // again.
        RxCompoundButton.checkedChanges(mPswCb)
                .subscribe(new HttpSubscriber<Boolean>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            mPswEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            mPswEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // 切换后将EditText光标置于末尾
                        mPswEd.setSelection(mPswEd.length());
                    }
                });
        // 验证码
        RxView.clicks(mVerBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Void data) {
                        // throttleFirst lets only the first click in each one-second window
                        // through, so fast taps cannot send several SMS requests.
                        sendVerifyCode();
                    }
                });

        // 注册
        RxView.clicks(mSubmitBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Void data) {
                        // The same one-second throttle keeps quick double taps from submitting
                        // twice.
                        submitRegister();
                    }
                });
        // 协议
        RxView.clicks(mAgreementLayout)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Void data) {
                        // This link under the form passes url, name and isNormal, but not the
                        // isTrue flag that the dialog's links add.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "file:///android_asset/agreement.html");
                        bundle.putString("name", "服务协议");
                        bundle.putBoolean("isNormal", true);
                        openActivity(WebViewAct.class, bundle);
                        playTransition();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        // This activity is handed to the presenter in both arguments.
        presenter = new RegisterPresenter(this, this);
    }

    @Override
    public void onSmsSent() {
        if (verTimer == null) {
            // 60000 ms span with 1000 ms ticks, tied to mVerBtn; later successful sends restart
            // this same instance.
            verTimer = new VerCodeTimer(this, 60 * 1000L, 1000L, mVerBtn);
        }
        verTimer.start();
        focusVerCode();
        // The success message reuses the password hint line, while the code hint is hidden.
        mPswHintTxt.setText("验证码发送成功，请注意查收");
        mPswHintTxt.setVisibility(View.VISIBLE);
        mPswVerHintTxt.setVisibility(View.GONE);
    }

    @Override
    public void finishRegistration() {
        // Device info is sent only when a device token exists; the screen then closes when the
        // upload ends. Without a token it closes at once.
        if (!StringUtil.nullToEmpty(CustomApplication.deviceToken).isEmpty()) {
            presenter.submitDeviceInfo(this);
        } else {
            setResultAndFinish();
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, then the countdown is cancelled; setResultAndFinish and
        // onCancelClick both end here too, so no path leaves the timer running.
        super.finish();
        if (verTimer != null) verTimer.cancel();
        playExitTransition();
    }

    @Override
    public void setResultAndFinish() {
        // RESULT_OK is set before finishing so the calling activity receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCancelClick() {
        // Cancelling the start-up LoginDialog closes the registration screen as well.
        finish();

    }

    @Override
    public void onAgreementClick() {
        // Opens the bundled agreement page, adding isTrue, which the form's own agreement link
        // leaves out.
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/agreement.html");
        bundle.putString("name", "服务协议");
        bundle.putBoolean("isTrue", true);
        bundle.putBoolean("isNormal", true);
        openActivity(WebViewAct.class, bundle);
        playTransition();
    }

    @Override
    public void onPrivacyClick() {
        // Same as onAgreementClick, but with the privacy page and its title.
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/privacy.html");
        bundle.putString("name", "隐私政策");
        bundle.putBoolean("isTrue", true);
        bundle.putBoolean("isNormal", true);
        openActivity(WebViewAct.class, bundle);
        playTransition();
    }


}
