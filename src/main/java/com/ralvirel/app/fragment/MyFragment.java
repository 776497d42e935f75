/*
 * Drives the account tab hosted by MainAct: it reacts to taps on its bound rows and icons, and
 * shows either a login prompt or the user's masked phone number and balance. View fields are
 * filled by MyFragment$$ViewBinder. mainAct is captured in onAttach and is then used for every
 * navigation transition, clipboard call and toast. Click streams are wired once in initListeners,
 * most of them gated on UserHolder's login state. onResume either shows the prompt or asks the
 * presenter for base info, and showBalance writes a balance into the view. The fragment is also
 * the callback target for the two dialogs it creates; onGoClick and onConfirm copy text to the
 * clipboard and open an external chat app.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.info.account.MyAccountAct;
import com.ralvirel.app.act.loan.ApplyListAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.act.setting.MessageAct;
import com.ralvirel.app.act.setting.SettingAct;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.BusinessDialog;
import com.ralvirel.app.dialog.PromptDialog;
import com.ralvirel.app.presenter.BaseInfoPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.MyFragmentCallback;
import com.ralvirel.app.model.BaseInfo;
import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.widget.ZoomScrollView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements several listener interfaces so this one instance can be passed to the dialogs, the
 * presenter and the zoom scroll view.
 */
public class MyFragment extends BaseFragment<BaseInfoPresenter> implements TypeLoanListItemAdapter.OnBottomClickListener, OnIndexSelectListener, BusinessDialog.BusinessDialogListener ,PromptDialog.ConfirmListener, MyFragmentCallback,ZoomScrollView.ScrollListener{

    @Bind(R.id.my_head_bg_layout)
    RelativeLayout mHeadBgLayout;
    @Bind(R.id.my_apply_loan_list)
    LinearLayout mApplyLoanList;
    @Bind(R.id.my_login)
    TextView mLoginTv;
    @Bind(R.id.my_msg)
    ImageView mMsgImg;
    @Bind(R.id.my_setting)
    ImageView mSettingLayout;
    @Bind(R.id.my_go_weixi)
    LinearLayout mGoWx;
    @Bind(R.id.my_help_center)
    LinearLayout mHelpCenterLayout;
    @Bind(R.id.my_go_swhz)
    LinearLayout mGoSwhzLayout;
    @Bind(R.id.my_go_jsq)
    LinearLayout mGoCalculatorLayout;
    @Bind(R.id.my_account)
    LinearLayout mMyAccountLayout;
    @Bind(R.id.my_apply_jjp_list)
    LinearLayout mJjpListLayout;
    @Bind(R.id.my_black_detection_list)
    LinearLayout mBlackDetectionLayout;
    @Bind(R.id.my_vip_validate)
    TextView mVipValidate;
    @Bind(R.id.my_balance_tv)
    TextView mBalanceTv;
    @Bind(R.id.my_loan_ad_img)
    ImageView mLoanAdImg;

    @Bind(R.id.my_scrollview)
    ZoomScrollView mZoomScrollView;

    /**
     * A new dialog is built on each show, so this field holds only the most recently opened prompt
     * dialog.
     */
    private PromptDialog promptDialog;
    private BusinessDialog swhzDialog;
    /**
     * Set in onAttach and null before it. Every click handler and callback below assumes the
     * fragment is attached.
     */
    private MainAct mainAct;
    /**
     * Header height in pixels, read only after the header has been laid out; it is 0 until
     * initScrollListener runs.
     */
    private int headBgHeight;

    /**
     * Returns a fresh fragment with no arguments Bundle; all its state comes from lifecycle
     * callbacks.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Passes this fragment to the dialog as a callback target; onConfirm is the fragment's
     * PromptDialog.ConfirmListener method.
     */
    private void showWeixinDialog() {
        promptDialog = new PromptDialog(mainAct,this, R.style.alert_dialog_style);
        promptDialog.show();
    }

    /**
     * Passes this fragment to the dialog as its BusinessDialogListener.
     */
    private void showSwhzDialog() {
        swhzDialog = new BusinessDialog(mainAct, this, R.style.alert_dialog_style);
        swhzDialog.show();
    }



    /**
     * Must run after layout, because getHeight returns 0 for a view that has not been measured.
     * That is why it is called only from the one-shot global layout listener in initListeners.
     */
    private void initScrollListener() {
        headBgHeight = mHeadBgLayout.getHeight();
        mZoomScrollView.setOnScrollListener(this);
    }

    /**
     * Copies the text to the clipboard before launching, so it is ready to paste once the other
     * app opens. The copy stays in place even if the launch fails.
     */
    @Override
    public void onGoClick() {

        try {
            ClipboardManager cmb = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "example_wechat_id"));

            // ACTION_MAIN with the launcher category and an explicit component opens the app as if
            // from the home screen. NEW_TASK starts it in its own task instead of on top of this
            // app's stack.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            mainAct.playTransition();
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mainAct, "检查到您手机没有安装微信，请安装后使用该功能");
        }

    }

    @Override
    public void onIndexSelect(int index) {

    }

    @Override
    public void onBottomClick() {

    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before onResume calls loadBaseInfo on it.
        presenter = new BaseInfoPresenter(this, this);
    }

    @Override
    protected void initData() {
        mZoomScrollView.setScaleTimes(1.05f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    protected void initListeners() {

        //我的黑名单检测
        RxView.clicks(mBlackDetectionLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                // This is the login-gated pattern used by most entries: a logged-out user is sent
                // to LoginAct instead of the target. Either branch plays the host's transition
                // after starting the activity.
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{

                    // The WebViewAct bundle carries the page address under url and isTrue set to
                    // true. Unlike the calculator and help-center entries, it adds no name or
                    // isNormal.
                    Bundle data = new Bundle();
                    data.putString("url", "https://personal.loanapp.example/#/hisDetection");
                    data.putBoolean("isTrue", true);
                    openActivity(WebViewAct.class,data);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //jjp列表点击
        RxView.clicks(mJjpListLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{

                    Bundle data = new Bundle();
                    data.putString("url", "https://personal.loanapp.example/#/myjujiupei");
                    data.putBoolean("isTrue", true);
                    openActivity(WebViewAct.class,data);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //我的账户
        RxView.clicks(mMyAccountLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{
                    openActivity(MyAccountAct.class);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //消息点击
        RxView.clicks(mMsgImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{
                    openActivity(MessageAct.class);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //微信公共号
        RxView.clicks(mGoWx).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                // No login check here; the dialog opens for any user.
                showWeixinDialog();
            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //显示swhz弹窗
        RxView.clicks(mGoSwhzLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                showSwhzDialog();
            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //计算器点击
        RxView.clicks(mGoCalculatorLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                // Reachable without login. Besides url and isTrue, this bundle adds a page title
                // under name and sets isNormal to true.
                Bundle data = new Bundle();
                data.putString("url", "https://personal.loanapp.example/#/loanCalculator");
                data.putString("name", "贷款计算器");
                data.putBoolean("isNormal", true);
                data.putBoolean("isTrue", true);
                openActivity(WebViewAct.class,data);
                mainAct.playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //帮助中心点击
        RxView.clicks(mHelpCenterLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                Bundle data = new Bundle();
                data.putString("url", "https://personal.loanapp.example/#/helpCenter");
                data.putString("name", "帮助中心");
                data.putBoolean("isNormal", true);
                data.putBoolean("isTrue", true);
                openActivity(WebViewAct.class,data);
                mainAct.playTransition();
            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //申请列表点击
        RxView.clicks(mApplyLoanList).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{
                    openActivity(ApplyListAct.class);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //登录点击
        RxView.clicks(mLoginTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                // Acts only when logged out. Once logged in, this view shows the masked phone and
                // tapping it does nothing.
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //设置点击
        RxView.clicks(mSettingLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                }else{
                    openActivity(SettingAct.class);
                    mainAct.playTransition();
                }

            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        //借款广告点击
        RxView.clicks(mLoanAdImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void res) {

                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                } else {
                    // Hands the product address kept by ConfigManager to the host activity rather
                    // than opening a screen from here.
                    mainAct.onProductUrlLoaded(ConfigManager.getInstance().getProductUrl());
                }
            }

            @Override
            public void onFinish(boolean hasError) {

            }


        });

        // Defers initScrollListener until the header has been measured. The listener removes
        // itself on its first call, so the height is read and the scroll listener registered only
        // once, not on every later layout pass.
        mHeadBgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadBgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initScrollListener();
            }
        });

    }

    /**
     * 微信的确定点击
     */
    @Override
    public void onConfirm() {

        // Follows the same steps as onGoClick but puts a different text on the clipboard.
        try {
            ClipboardManager cmb = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "示例公众号"));

            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            mainAct.playTransition();
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mainAct, "检查到您手机没有安装微信，请安装后使用该功能");
        }

    }

    /**
     * 显示登陆的提示
     */
    public void showLoginPrompt(){
        mLoginTv.setText("亲,请先登录哦");
        // Clearing the balance makes sure no amount from an earlier logged-in state stays visible
        // in the logged-out view.
        mBalanceTv.setText("");
    }

    /**
     * 显示用户的电话
     */
    public void showUserPhone(){
        // Reads the stored preference map named user_info. The greeting is set only when that map
        // has a phone entry; otherwise the login text is left as it was.
        Map<String,?> userInfo = PrefsUtil.getMap(mainAct, "user_info");
        if(userInfo.containsKey("phone")){
            String text = userInfo.get("phone").toString();
            // Keeps characters 0–2 and everything from index 7 on, replacing indices 3–6 with four
            // asterisks; for example, 13812345678 becomes 138****5678.
            String newText = text.substring(0,3) + "****" + text.substring(7,text.length());
            mLoginTv.setText("欢迎您," + newText);
        }
    }

    /**
     * 显示余额
     */
    @Override
    public void showBalance(BaseInfo baseInfo) {

        // Plain string concatenation of the balance and the yuan unit, so a balance that prints as
        // 100 shows as 100元.
        mBalanceTv.setText(baseInfo.balance + "元");
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be MainAct; any other host activity throws ClassCastException here.
        mainAct = (MainAct) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, logout or settings refreshes the
        // header. Logged-out users get the prompt, and logged-in users get a base-info load plus
        // their masked phone number.
        if (!UserHolder.getInstance().isLoggedIn()) {
            //弹出登陆提示
            showLoginPrompt();
        }else{
            //加载个人信息(余额相关)
            presenter.loadBaseInfo(mainAct);
            //显示登陆用户的手机号
            showUserPhone();
        }

    }
}
