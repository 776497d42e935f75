/*
 * A settings screen whose buttons each lead to one action: logging out, opening feedback, showing
 * three bundled web pages, resetting the password, or rating the app in a store. Every button is
 * wired in initListeners through a click stream throttled to one click per second. Each onSuccess
 * callback handles a single accepted click. Logging out and a successful password reset both close
 * the screen.
 */
package com.ralvirel.app.act.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.ForgetPswAct;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.presenter.setting.NoOpPresenter;
import com.ralvirel.app.util.AppLauncher;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.setting.SettingView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SettingAct extends BaseAct<NoOpPresenter> implements SettingView {
    @Bind(R.id.setting_logout)
    Button mLogout;
    @Bind(R.id.setting_version)
    TextView mVersion;
    @Bind(R.id.setting_go_feedback)
    TextView mFeedback;
    @Bind(R.id.setting_go_reset_pwd)
    TextView mResetPsw;
    @Bind(R.id.setting_about)
    LinearLayout mAbout;
    @Bind(R.id.setting_go_comment)
    TextView mGoComment;
    @Bind(R.id.setting_agreement)
    TextView mAgreementTv;
    @Bind(R.id.setting_privacy)
    TextView mPrivacyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initData() {
        setTitleText(R.string.setting_title);
        // The version name from AppLauncher is shown with a leading "v", so a name of 2.1 becomes
        // "v2.1".
        mVersion.setText("v" + AppLauncher.getVersionName(this));
    }

    @Override
    protected void initListeners() {
        // throttleFirst passes the first click and drops any further clicks in the following
        // second, so a double tap opens only one dialog.
        RxView.clicks(mLogout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SettingAct.this);
                builder.setTitle("提示").setMessage("确定退出登录?");
                // The positive button only dismisses the dialog; the logout itself is done by the
                // negative button's handler.
                builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear the stored token and the current user
                        Map<String, Object> userInfo = PrefsUtil.getMap(CustomApplication.getInstance(), "user_info");
                        userInfo.put("token", "");
                        PrefsUtil.saveMap(userInfo, SettingAct.this, "user_info");
                        // The held user is cleared as well, so both the in-memory user and the
                        // stored token are reset before the screen closes.
                        UserHolder.getInstance().setUser(null);
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();

            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
        RxView.clicks(mFeedback).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                openActivity(FeedbackAct.class);
                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
        RxView.clicks(mAbout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The About, Agreement and Privacy handlers build the same kind of bundle: an
                // asset page path under "url", a title under "name", and both flags set to true
                // for WebViewAct.
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/about.html");
                bundle.putString("name", "关于我们");
                bundle.putBoolean("isNormal", true);
                bundle.putBoolean("isTrue", true);
                openActivity(WebViewAct.class, bundle);
                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mAgreementTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/agreement.html");
                bundle.putString("name", "服务协议");
                bundle.putBoolean("isTrue", true);
                bundle.putBoolean("isNormal", true);
                openActivity(WebViewAct.class, bundle);
                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mPrivacyTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/privacy.html");
                bundle.putString("name", "隐私政策");
                bundle.putBoolean("isTrue", true);
                bundle.putBoolean("isNormal", true);
                openActivity(WebViewAct.class, bundle);
                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });


        RxView.clicks(mResetPsw).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Intent intent = new Intent(SettingAct.this, ForgetPswAct.class);
                // Request code 100 marks the reset screen, but onActivityResult below checks only
                // the result code.
                startActivityForResult(intent, 100);
                playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
        RxView.clicks(mGoComment).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Prefer an installed app store; otherwise offer to install one
                if (AppLauncher.isAppInstalled(SettingAct.this, "com.bbk.appstore")) {
                    AppLauncher.launchMarket(SettingAct.this, AppLauncher.getMarketUri(), "com.bbk.appstore");
                } else if (AppLauncher.isAppInstalled(SettingAct.this, "com.tencent.android.qqdownloader")) {
                    AppLauncher.launchMarket(SettingAct.this, AppLauncher.getMarketUri(), "com.tencent.android.qqdownloader");
                } else if (!AppLauncher.isAppInstalled(SettingAct.this, "com.tencent.android.qqdownloader")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingAct.this);
                    builder.setTitle("提示").setMessage("您没有安装应用宝,是否安装应用宝?");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("http://migmkt.qq.com/g/myapp/yyb-common.html?ADTAG=buy.bd.yyb01");
                            // An ACTION_VIEW intent with a web address is handled by whichever
                            // installed app accepts it, normally a browser.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, such as from the reset screen started above with code 100, shows a
        // success toast and closes settings; a cancelled reset leaves the screen open.
        if (resultCode == RESULT_OK) {
            ToastUtils.show(this, "重置密码成功");
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is built with this activity as both context and view, as the feedback and
        // message screens also do.
        presenter = new NoOpPresenter(this, this);
    }


    @Override
    public void finish() {
        // The exit transition is played right after finish, so both a logout and a successful
        // reset close the screen with it.
        super.finish();
        playExitTransition();
    }

    @Override
    public void hideLoading(boolean hasError) {

    }
}
