/*
 * Base fragment for the app's Rx-aware screens. onCreateView inflates the layout from getLayoutId,
 * binds views with ButterKnife, then calls initPresenter, initData and initListeners in that
 * order, so a subclass can use its bound views in all three and its presenter in the last two.
 * openActivity starts another screen, passing an optional Bundle as extras.
 */
package com.ralvirel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvirel.app.presenter.BasePresenter;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends RxFragment {
    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String className = this.getClass().getSimpleName();

    //父Activity封装的主要方法
    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //--------------------取代onCreate()方法----------------------
    protected abstract void initPresenter();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    /**
     * 使用ButterKnife优化UI布局加载
     *
     * @param inflater           布局填充器
     * @param container          ViewGroup
     * @param savedInstanceState Bundle对象
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 根据配置的布局文件, 初始化页面
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);

        // Presenter first, because initData may start requests through it, and initListeners after
        // data, as listeners can refer to adapters created in initData.
        initPresenter();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views bound in onCreateView.
        ButterKnife.unbind(this);//解除绑定视图
    }

    /**
     * Null until the subclass sets it in initPresenter.
     */
    protected T presenter;
}
