/*
 * Lists the user's claim records with pull-to-refresh and load more, and offers a button to the
 * VIP recharge screen. The presenter is asked for a page number. onJjpLoaded replaces the list on
 * page 1 and appends otherwise, stops further loading when fewer than 12 records come back, and
 * toggles an empty-state layout from the list's final size. The listener changes page before each
 * request so the callback knows which case it is handling.
 */
package com.ralvirel.app.act.loan;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.adapter.JjpListAdapter;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.presenter.loan.JjpListPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.loan.JjpListView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: JjpListAct
 * @Description: 拒就赔记录列表
 */
public class JjpListAct extends BaseAct<JjpListPresenter> implements JjpListView {

    @Bind(R.id.jjp_list_load_view)
    LoadingView mLoadingView;

    @Bind(R.id.jjp_list_no_data_layout)
    LinearLayout mNoDataLayout;

    @Bind(R.id.jjp_list_vip)
    TextView mVipTv;

    @Bind(R.id.jjp_list_record_recycler)
    XRecyclerView mXRecyclerView;

    /**
     * Shared with the adapter, which displays this same instance, so it is only cleared and
     * appended, never replaced.
     */
    List<JjpInfo> jjpList;

    /**
     * 1-based page passed to presenter.load. It is set to 1 on refresh and increased before each
     * load-more request.
     */
    private int page = 1;

    private JjpListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jjp_list_layout;
    }

    @Override
    public void onJjpLoaded(List<JjpInfo> jjps) {
        // Page 1 ends the refresh indicator; any later page ends load more.
        if (page == 1) mXRecyclerView.refreshComplete(); else mXRecyclerView.loadMoreComplete();
        if (jjps != null) {
            if (page == 1) jjpList.clear();
            jjpList.addAll(jjps);
            adapter.notifyDataSetChanged();
            // 12 is the page size assumed here. With 30 records, pages of 12, 12 and 6 arrive, and
            // the third one sets no more.
            if (jjps.size() < 12) mXRecyclerView.setNoMore(true);
        }

        // This runs even when jjps is null, so a null or empty result with nothing already listed
        // shows the no-data layout.
        if (jjpList.size() > 0) mNoDataLayout.setVisibility(View.GONE);
        else mNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // On error only the refresh indicator stops; the loading view is hidden after any load.
        if (hasError) mXRecyclerView.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText("拒就赔记录");

        jjpList = new ArrayList<>();
        adapter = new JjpListAdapter(this, jjpList, R.layout.jjp_item_layout);

        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);

        // The first page is requested as soon as the list and adapter are set up.
        presenter.load(this, page);
    }

    @Override
    protected void initListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.load(JjpListAct.this, page);
            }

            @Override
            public void onLoadMore() {
                page++;
                presenter.load(JjpListAct.this, page);
            }
        });

        // Taps are throttled to one per second, and the recharge screen opens with the forward
        // transition.
        RxView.clicks(mVipTv)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        openActivity(RechargeVipAct.class);
                        playTransition();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new JjpListPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }
}
