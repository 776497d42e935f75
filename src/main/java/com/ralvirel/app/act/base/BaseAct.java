/*
 * Base for the app's screens: onCreate inflates the subclass layout, binds its views, then calls
 * the presenter, data and listener hooks in that fixed order, and onDestroy unbinds the views
 * again. It also offers helpers to start another screen with optional extras, to play the enter
 * and exit slide animations, and to set the shared toolbar title.
 */
package com.ralvirel.app.act.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvirel.app.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 所有Activity的基类
 */
public abstract class BaseAct<T> extends RxAppCompatActivity {

    /**
     * Nothing here assigns it; because initPresenter runs before initData and initListeners, a
     * value set there is ready for both of them.
     */
    protected T presenter;

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras, which is what the one-argument overload
        // passes.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Enter transition of a screen just started.
     */
    public void playTransition() {
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    protected void finishAnimation() {
        // finish() comes first, and the exit transition is applied right after it so it replaces
        // the default animation for this closing screen.
        finish();
        playExitTransition();
    }

    /**
     * Exit transition, run right after finish().
     */
    protected void playExitTransition() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        // A layout without a toolbar_title view turns this into a no-op instead of a crash.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleText(int titleId) {
        setTitleText(getString(titleId));
    }

    //--------------------取代onCreate()方法----------------------
    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes first, so @Bind fields are set before the subclass hooks use them.
        ButterKnife.bind(this);
        initPresenter();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
