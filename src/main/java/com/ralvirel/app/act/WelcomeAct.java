/*
 * Splash screen that starts the startup requests and then sends the user on to the next screen.
 * initData calls the presenter, uploads a device id once per guideVersion, and posts a delayed
 * message. WelcomeHandler delivers that message to showAdOrJump, which shows the ad layout and
 * starts a four-second JumpCountDownTimer. Three events lead to enterNextPage: the timer
 * finishing, a tap on the skip label, or a failed request. The shared jumpHandled flag makes sure
 * only the first of them navigates. Tapping the ad image takes a separate route that cancels the
 * timer and finishes directly.
 */
package com.ralvirel.app.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.LoanTypeListAct;
import com.ralvirel.app.act.login.LoginRegisterHintAct;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.SearchInfoHolder;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.presenter.WelcomePresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StatusBarUtil;
import com.ralvirel.app.util.UuidUtil;
import com.ralvirel.app.view.WelcomeView;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WelcomeAct extends BaseAct<WelcomePresenter> implements WelcomeView {
    @Bind(R.id.welcome_layout)
    RelativeLayout mLayout;
    @Bind(R.id.welcome_img)
    ImageView      mBgImg;
    @Bind(R.id.welcome_ad_layout)
    RelativeLayout mAdLayout;
    @Bind(R.id.welcome_jump)
    TextView       mJump;

    /**
     * Persisted map read from the "guide_info" preference; it holds the guideUUIDNum marker
     * recording which guideVersion has already had its id uploaded.
     */
    private Map<String, Object> guideInfo;

    /**
     * Raising this above the stored guideUUIDNum makes initData upload the id again on the next
     * launch.
     */
    private int     guideVersion = 1;
    /**
     * Every automatic or skip path sets this before calling enterNextPage, so a timer finish
     * racing a skip tap or an error callback still opens the next screen only once.
     */
    private boolean jumpHandled;           // 是否处理了跳转事件
    /**
     * Receives the single delayed message posted in initData; onDestroy clears anything still
     * queued.
     */
    private Handler handler = new WelcomeHandler(this);
    /**
     * Created only when the ad layout is shown, so it stays null if the activity goes away
     * earlier; both the ad tap and onDestroy cancel it.
     */
    private JumpCountDownTimer jumpTimer;

    @Override
    protected int getLayoutId() {
        // Runs as a side effect of supplying the layout id and makes the status bar transparent
        // over the splash image.
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        return R.layout.welcome_layout;
    }

    @Override
    protected void initData() {
        // Results of these presenter calls come back through the WelcomeView callbacks in this
        // class.
        presenter.requestConfig(this);
        // 从本地获取map
        guideInfo = PrefsUtil.getMap(this, "guide_info");
        // The || short-circuits, so the parse only runs when the key exists. With guideVersion 1,
        // a missing key or a stored 0 triggers the upload and a stored 1 skips it. The marker is
        // written only in onUuidUploaded, so an upload that never reports back is attempted again
        // on the next launch.
        if (!guideInfo.containsKey("guideUUIDNum")
                || Integer.parseInt(guideInfo.get("guideUUIDNum").toString()) < guideVersion) {

            Map<String, Object> map = new HashMap<>();
            map.put("channel", ChannelUtil.getChannel(this));
            map.put("UUID", UuidUtil.getUuid(this));
            LogUtil.log(" UUID----->" + UuidUtil.getUuid(this));
            presenter.uploadUuid(map);
        }
        presenter.preloadTabData();
        presenter.checkToken(this);
        ChannelUtil.saveChannel(this);
        // 刷新用户信息
        UserHolder.getInstance().refreshUser();

        // 1.5秒后显示广告页
        handler.sendMessageDelayed(Message.obtain(), 1500);
    }

    /**
     * Static, with a weak reference, so a message still queued after the activity is gone neither
     * keeps the activity in memory nor touches its views.
     */
    private static class WelcomeHandler extends Handler {
        private WeakReference<WelcomeAct> activityRef;

        public WelcomeHandler(WelcomeAct activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeAct activity = activityRef.get();
            if (activity != null) {
                // 显示广告页，4秒后自动跳转
                activity.showAdOrJump();
            }
        }
    }

    /**
     * If the skip label is not bound, the countdown cannot be displayed, so navigation happens at
     * once instead.
     */
    private void showAdOrJump() {
        if (mAdLayout != null) {
            mAdLayout.setVisibility(View.VISIBLE);
        }
        if (mJump != null) {
            // Four seconds ticking once per second; onTick rewrites the label on each tick and
            // onFinish navigates.
            jumpTimer = new JumpCountDownTimer(4000, 1000, mJump);
            jumpTimer.start();     //开始倒计时
        } else {
            enterNextPage();
        }
    }

    /**
     * A user who is not logged in goes to the login prompt with the forward transition. A
     * logged-in user goes to MainAct, with this activity's intent extras passed through. The
     * finish call also plays the slide animation from the overridden finish.
     */
    private void enterNextPage() {
        if (!UserHolder.getInstance().isLoggedIn()) {
            // 未登录跳转到登录页面，已登录跳转到主页
            openActivity(LoginRegisterHintAct.class);
            playTransition();
        } else {
            openActivity(MainAct.class, getIntent().getExtras());
        }
        finish();
    }

    /**
     * 跳转倒计时
     */
    class JumpCountDownTimer extends CountDownTimer {
        private TextView jumpText;

        public JumpCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            jumpText = view;
        }

        //当计时完毕
        @Override
        public void onFinish() {
            jumpText.setText("0'跳转");
            // The guard is needed because a skip tap or an error may already have navigated while
            // the timer was still running.
            if (!jumpHandled) {
                jumpHandled = true;
                enterNextPage();
            }
        }

        //计时过程中
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so for example 2950 ms shows as 2.
            jumpText.setText((millisUntilFinished / 1000) + "'跳转");
        }
    }

    @Override
    public void onRequestFinished(boolean hasError) {
        // Only a failed request cuts the splash short; on success the countdown decides when to
        // leave. An early error can navigate before the ad is shown, and onDestroy then drops the
        // pending message.
        if (hasError && !jumpHandled) {
            jumpHandled = true;
            enterNextPage();
        }
    }

    @Override
    public void onAuditMode(boolean auditMode) {
        // Audit mode is stored in a static application flag and also disables tapping the ad
        // image.
        CustomApplication.simpleMode = auditMode;
        mBgImg.setClickable(!auditMode);
    }

    @Override
    public void onUuidUploaded() {
        // Records the current guideVersion so initData skips the upload next time.
        guideInfo.put("guideUUIDNum", guideVersion);
        PrefsUtil.saveMap(guideInfo, this, "guide_info");
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit from this screen, including enterNextPage and the ad tap, passes through here
        // and gets the slide animation.
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    @Override
    public void onSearchInfoLoaded(SearchInfo searchInfo) {
        // 保存
        SearchInfoHolder.getInstance().setSearchInfo(searchInfo);
    }

    @Override
    public void onProductsLoaded(List<ProductBean> products) {
        if (products != null && products.size() > 0) {
            ConfigManager.getInstance().saveProducts(products);
        }
    }

    @Override
    protected void initListeners() {
        // throttleFirst drops repeat taps within one second, and jumpHandled stops a tap that
        // comes after the timer or an error has already navigated.
        RxView.clicks(mJump).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (!jumpHandled) {
                    jumpHandled = true;
                    enterNextPage();
                }
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        // The ad tap neither checks nor sets jumpHandled; instead it cancels the timer itself
        // before finishing, so onFinish cannot navigate a second time.
        RxView.clicks(mBgImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 点击广告跳转页面
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginRegisterHintAct.class);
                    playTransition();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "8");
                    bundle.putString("name", "新口子");
                    bundle.putString("key", "moneytype");
                    bundle.putString("type", "10");
                    // MainAct is opened first and the list screen on top of it, so with default
                    // launch modes, backing out of the list lands on MainAct.
                    openActivity(MainAct.class, getIntent().getExtras());
                    openActivity(LoanTypeListAct.class, bundle);
                }
                if(jumpTimer!=null){
                    jumpTimer.cancel();
                }
                finish();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new WelcomePresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed message if the activity is destroyed within the first 1.5 seconds,
        // so showAdOrJump never runs on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
    }
}
