/*
 * Runs the phone login screen, which signs a user in either with a texted verification code or
 * with a password, switched by the isPswLogin flag. Listeners set up in initListeners regroup the
 * phone number as it is typed, toggle between the two modes and send button taps to sendVerCode
 * and doLogin. Those methods check the input and hand it to LoginPresenter. The LoginView
 * callbacks hideLoading, onVerCodeSent and onLoginSuccess update the screen after those requests,
 * and login ends in finishWithResult returning RESULT_OK to the caller. The saved phone number is
 * refilled from preferences on each onResume and after each mode switch.
 */
package com.ralvirel.app.act.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.ralvirel.app.presenter.login.LoginPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.VerCodeTimer;
import com.ralvirel.app.view.login.LoginView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginAct extends BaseAct<LoginPresenter> implements LoginDialog.LoginDialogListener, LoginView {

    @Bind(R.id.login_phone_ed)
    EditText mPhoneEd;              // 输入手机号
    @Bind(R.id.login_ver_layout)
    LinearLayout mVerLayout;        // 短信验证码layout
    @Bind(R.id.login_ver_ed)
    EditText mVerEd;                // 输入验证码
    @Bind(R.id.login_ver_btn)
    Button mVerBtn;                 // 获取验证码
    @Bind(R.id.login_psw_layout)
    LinearLayout mPswLayout;        // 密码登录layout
    @Bind(R.id.login_psw_ed)
    EditText mPswEd;                // 输入密码
    @Bind(R.id.login_psw_cb)
    CheckBox mPswCb;                // 密码可见性
    @Bind(R.id.login_phone_hint_txt)
    TextView mPhoneHintTxt;         // 手机号输入提示
    @Bind(R.id.login_ver_hint_txt)
    TextView mVerHintTxt;           // 验证码输入提示
    @Bind(R.id.login_login_type_tv)
    TextView mLoginTypeTv;          // 切换登录方式
    @Bind(R.id.login_forget_psw_tv)
    TextView mForgetPswTv;          // 忘记密码
    @Bind(R.id.login_btn)
    Button mLoginBtn;               // 登录按钮
    @Bind(R.id.login_loading)
    LoadingView mLoadingView;       // 加载动画


    /**
     * Created on the first successful code send and reused for later sends; it drives the
     * countdown on mVerBtn and is cancelled in finish.
     */
    private VerCodeTimer countDownTimer;        // 验证码获取间隔计时器
    private Map<String, Object> guideInfo;      // 新手引导相关数据
    /**
     * False means the code layout is showing, true the password layout; it decides which input
     * doLogin checks and which field focusInputField focuses.
     */
    private boolean isPswLogin = false;         // 是否是密码登录


    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    protected void initPresenter() {        // 新建LoginPresenter的实例
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.login);
        // Read from preferences under the guide_info key; a missing isLoginPop entry or a value
        // below 1, e.g. 0, shows the dialog, while 1 or more skips it.
        guideInfo = PrefsUtil.getMap(this, "guide_info");
        // 尚未弹出过时显示登录弹窗
        if (!guideInfo.containsKey("isLoginPop") || (Integer.parseInt(guideInfo.get("isLoginPop").toString())) < 1) {
            // This activity is the dialog's LoginDialogListener, and its callbacks onCancelClick,
            // onAgreementClick and onPrivacyClick are implemented below.
            new LoginDialog(this, this, R.style.alert_dialog_style).show();
        }
    }


    @Override
    protected void initListeners() {
        // 输入手机号
        mPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text gets the plain edit_text style; any text gets bold and is rebuilt
                // into 3-4-4 groups, such as 138 1234 5678.
                if (s != null && s.length() != 0) {
                    mPhoneEd.setTextAppearance(LoginAct.this, R.style.boldText);
                    StringBuilder contents = new StringBuilder();
                    int index;
                    for (index = 0; index < s.length(); index++) {
                        // Spaces are kept only at indexes 3 and 8, where the groups split; a space
                        // anywhere else is dropped, while every non-space character is kept.
                        // Tracing typed 1381: the first three digits append, then 1 makes the
                        // builder 1381 of length 4, so a space is inserted before it, giving 138
                        // 1.
                        if (index == 3 || index == 8 || s.charAt(index) != ' ') {
                            contents.append(s.charAt(index));
                            // 在输入第3、8位数时，如果下一个数不是空格，就加一个空格
                            if ((contents.length() == 4 || contents.length() == 9) && contents.charAt(contents.length() - 1) != ' ') {
                                contents.insert(contents.length() - 1, ' ');
                            }
                        }
                    }
                    // 解决删除数字光标位置错乱问题
                    if (!contents.toString().equals(s.toString())) {
                        // The cursor goes one past where the change started, then steps over a
                        // space. Typing 1 into 138 gives start 3 and before 0; contents 138 1 has
                        // a space at 3, so index becomes 5, the end. Deleting the space from 138 1
                        // gives start 3 and before 1; the space comes back and index drops to 3,
                        // just before it.
                        index = start + 1;
                        if (start < contents.length() && contents.charAt(start) == ' ') {
                            if (before == 0) index++;
                            else index--;
                        } else {
                            // With no space at start, a one-character deletion leaves index equal
                            // to start, where the removed character was.
                            if (before == 1) index--;
                        }
                        mPhoneEd.setText(contents.toString());
                        // Capped at the new length because dropped spaces can leave index past the
                        // end of the rebuilt text.
                        mPhoneEd.setSelection(Math.min(index, contents.length()));
                    }
                } else {
                    mPhoneEd.setTextAppearance(LoginAct.this, R.style.edit_text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 输入验证码
        mVerEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the style changes while typing; the code's length is checked in doLogin.
                if (StringUtil.nullToEmpty(s.toString()).isEmpty())
                    mVerEd.setTextAppearance(LoginAct.this, R.style.edit_text);
                else
                    mVerEd.setTextAppearance(LoginAct.this, R.style.boldText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 输入密码
        mPswEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same empty or bold styling as the code field; the 6 to 12 length rule is applied
                // in doLogin.
                if (StringUtil.nullToEmpty(s.toString()).isEmpty())
                    mPswEd.setTextAppearance(LoginAct.this, R.style.edit_text);
                else
                    mPswEd.setTextAppearance(LoginAct.this, R.style.boldText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 获取验证码
        RxView.clicks(mVerBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    // throttleFirst lets only the first tap in each one-second window through, so
                    // quick repeat taps do not send a second code request.
                    @Override
                    public void onSuccess(Void aVoid) {
                        sendVerCode();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 登录
        RxView.clicks(mLoginBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    // The same one-second throttle keeps a double tap from starting two login
                    // attempts.
                    @Override
                    public void onSuccess(Void aVoid) {
                        doLogin();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 切换登录方式
        RxView.clicks(mLoginTypeTv).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Branches on the old mode before flipping it: leaving code login shows
                        // the password layout and the forgot-password link, and the label then
                        // names the mode the next tap switches back to.
                        if (!isPswLogin) {
                            mLoginTypeTv.setText("短信验证码登录");
                            mPswLayout.setVisibility(View.VISIBLE);
                            mVerLayout.setVisibility(View.GONE);
                            mForgetPswTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoginTypeTv.setText("密码登录");
                            mVerLayout.setVisibility(View.VISIBLE);
                            mPswLayout.setVisibility(View.GONE);
                            mForgetPswTv.setVisibility(View.GONE);
                        }
                        isPswLogin = !isPswLogin;
                        // mVerHintTxt carries the messages for both modes, so an old message is
                        // hidden on every switch.
                        mVerHintTxt.setVisibility(View.GONE);
                        restorePhone();     // 切换登录方式后，恢复已保存的手机号
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        // 密码可见性判断
        RxCompoundButton.checkedChanges(mPswCb).subscribe(new HttpSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    mPswEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPswEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mPswEd.setSelection(mPswEd.length());
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        // 跳转至忘记密码界面
        RxView.clicks(mForgetPswTv).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        openActivity(ForgetPswAct.class);
                        playTransition();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    // 聚集到“验证码”或“密码”输入框
    private void focusInputField() {
        // Focusability is enabled on the chosen field first so that requestFocus can take effect;
        // the field follows the current mode.
        if (!isPswLogin) {
            mVerEd.setFocusable(true);
            mVerEd.setFocusableInTouchMode(true);
            mVerEd.requestFocus();
        } else {
            mPswEd.setFocusable(true);
            mPswEd.setFocusableInTouchMode(true);
            mPswEd.requestFocus();
        }
    }

    // 恢复已保存的手机号
    private void restorePhone() {
        // Read from the user_info preferences map; setting the saved phone here fires the phone
        // watcher, which regroups the digits with spaces.
        Map<String, Object> info = PrefsUtil.getMap(this, "user_info");
        if (info.containsKey("phone")) {
            mPhoneEd.setText(info.get("phone").toString());
            mPhoneEd.setTextAppearance(this, R.style.boldText);
            focusInputField();  // 若存在已保存的手机号，则直接聚集到“验证码”或“密码”输入框
        } else {
            // With no saved phone, focus is not moved; the phone field is only made focusable so
            // the user can tap into it.
            mPhoneEd.setFocusable(true);
            mPhoneEd.setFocusableInTouchMode(true);
        }
    }

    // 登录
    private void doLogin() {
        // The phone is checked first, with spaces removed; only a valid phone hides its hint and
        // lets the code or password be checked.
        if (NameValidator.isPhoneValid(getPhone())) {
            mPhoneHintTxt.setVisibility(View.GONE);
            if (!isPswLogin) {  // 短信验证码登录
                // A code passes only at exactly 4 characters after trimming; 123 or 12345 shows
                // the error hint instead.
                if (StringUtil.nullToEmpty(mVerEd.getText().toString().trim()).length() != 4) {
                    mVerHintTxt.setText(R.string.phone_ver_input_error_hint);
                    mVerHintTxt.setVisibility(View.VISIBLE);
                } else {
                    // The loading view is shown before the request and hidden again in
                    // hideLoading.
                    mLoadingView.setVisibility(View.VISIBLE);
                    presenter.loginByVerCode(this, getPhone(), mVerEd.getText().toString().trim());
                }
            } else {            // 密码登录
                // Passwords of 6 to 12 characters inclusive pass: 12345 fails, 123456 passes. The
                // error reuses mVerHintTxt.
                if (StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() < 6 || StringUtil.nullToEmpty(mPswEd.getText().toString().trim()).length() > 12) {
                    mVerHintTxt.setText(R.string.phone_psw_input_error_hint);
                    mVerHintTxt.setVisibility(View.VISIBLE);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    presenter.loginByPsw(this, getPhone(), mPswEd.getText().toString().trim());
                }
            }
        } else {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        }
    }

    // 发送验证码
    private void sendVerCode() {
        if (NameValidator.isPhoneValid(getPhone())) {
            mPhoneHintTxt.setVisibility(View.GONE);
            // Here the request starts before the loading view shows; an invalid phone sends
            // nothing and only shows the phone hint.
            presenter.sendVerCode(getPhone());
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mPhoneHintTxt.setVisibility(View.VISIBLE);
        }
    }

    // 返回处理后的手机号
    private String getPhone() {
        // Strips the spaces added by the phone watcher, so 138 1234 5678 becomes 13812345678 for
        // validation and requests.
        return StringUtil.nullToEmpty(mPhoneEd.getText().toString().trim().replaceAll(" ", ""));
    }

    @Override
    public void hideLoading(boolean hasError) {
        // Hides the loading view whether or not the request failed; hasError is not read.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK is what LoginRegisterHintAct checks before opening MainAct.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVerCodeSent() {
        if (countDownTimer == null) {
            // 60000 ms in total with a 1000 ms tick, bound to mVerBtn; it is created once and
            // restarted on each later send.
            countDownTimer = new VerCodeTimer(this, 60000, 1000, mVerBtn);
        }
        countDownTimer.start();
        focusInputField();      // 聚集到“验证码”或“密码”输入框
        // Reuses the shared hint line to confirm that the code was sent.
        mVerHintTxt.setText("验证码发送成功，请注意查收");
        mVerHintTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginSuccess() {
        // The device token is bound only when one is set; login then finishes when the upload
        // ends. An empty token skips binding and finishes at once.
        if (!StringUtil.nullToEmpty(CustomApplication.deviceToken).isEmpty()) {
            presenter.bindClientId(this);
        } else {
            finishWithResult();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled so the countdown stops updating mVerBtn once the screen closes; the null check
        // covers a screen closed before any code was sent.
        if (countDownTimer != null) countDownTimer.cancel();
        playExitTransition();
    }

    @Override
    public void onCancelClick() {
        // Closing from the dialog leaves the result unset, so the caller does not receive
        // RESULT_OK.
        finish();
    }

    @Override
    public void onAgreementClick() {
        Bundle bundle = new Bundle();
        // Opens the agreement page bundled in the app's assets in WebViewAct; onPrivacyClick
        // builds the same bundle for the privacy page.
        bundle.putString("url", "file:///android_asset/agreement.html");
        bundle.putString("name", "服务协议");
        bundle.putBoolean("isTrue", true);
        bundle.putBoolean("isNormal", true);
        openActivity(WebViewAct.class, bundle);
        playTransition();
    }

    @Override
    public void onPrivacyClick() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/privacy.html");
        bundle.putString("name", "隐私政策");
        bundle.putBoolean("isTrue", true);
        bundle.putBoolean("isNormal", true);
        openActivity(WebViewAct.class, bundle);
        playTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first, so a phone saved to user_info
        // while the screen was hidden is filled in.
        restorePhone();
    }
}
