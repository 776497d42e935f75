/*
 * Shows the account balance and a paged list of account records, and opens WithdrawAct with the
 * balance as shown. Pages are requested from MyAccountPresenter by pageIndex: onResume and
 * pull-to-refresh start from page 1, and load-more advances it by one. The presenter answers
 * through onAccountLoaded, which replaces the rows on page 1 and appends them on later pages, and
 * onLoadingChanged, which ends the loading indicator after a failure. Both callbacks read
 * pageIndex to tell which kind of request they answer, so it must not change between a request and
 * its reply.
 */
package com.ralvirel.app.act.info.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.MyAccountListAdapter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.info.account.MyAccountView;
import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.info.account.MyAccountPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyAccountAct extends BaseAct<MyAccountPresenter> implements MyAccountView {

    @Bind(R.id.my_account_amount)
    TextView mAmount;
    @Bind(R.id.my_account_withdraw)
    TextView mWithdrawTv;
    @Bind(R.id.my_account_recycler)
    XRecyclerView mXRecyclerView;

    private MyAccountListAdapter adapter;
    /**
     * Handed to the adapter once in initData; later pages change this list in place with clear and
     * addAll, then notify the adapter.
     */
    private List<AccountInfo> accountList;
    /**
     * One-based page of the latest request: set to 1 by refresh and onResume, raised by load-more,
     * lowered again when a later page fails.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.my_account_layout;
    }

    @Override
    protected void initData() {
        setTitleText("我的账户");

        accountList = new ArrayList<>();
        adapter = new MyAccountListAdapter(this, accountList, R.layout.my_account_item_layout);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListeners() {
        // throttleFirst drops further clicks within one second of the first, so a quick double tap
        // opens WithdrawAct once.
        RxView.clicks(mWithdrawTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Bundle bundle = new Bundle();
                        // WithdrawAct reads this text back under "amount" as its upper limit, so
                        // the balance text must parse as a number.
                        bundle.putString("amount", mAmount.getText().toString());
                        openActivity(WithdrawAct.class, bundle);
                        playTransition();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.loadAccountList(MyAccountAct.this, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Example: a failed load-more for page 3 sets pageIndex back to 2 in
                // onLoadingChanged, so the next load-more asks for page 3 again.
                pageIndex ++;
                presenter.loadAccountList(MyAccountAct.this, pageIndex);
            }
        });

    }

    @Override
    protected void initPresenter() {
        presenter = new MyAccountPresenter(this, this);
    }

    @Override
    public void onAccountLoaded(HttpResult<List<AccountInfo>> result) {
        // The balance is refreshed from every page's response, not only from page 1.
        mAmount.setText(StringUtil.nullToEmpty(result.balance));
        // Page 1 came from refresh or onResume and ends the refresh indicator; any later page ends
        // the load-more indicator.
        if (pageIndex == 1) mXRecyclerView.refreshComplete(); else mXRecyclerView.loadMoreComplete();
        // A null or empty page changes no rows and does not mark the end of the list.
        if (result.data != null && result.data.size() > 0) {
            if (pageIndex == 1) {
                // The old rows are cleared only once a non-empty page 1 has arrived, so an empty
                // refresh keeps them on screen.
                accountList.clear();
            }
            accountList.addAll(result.data);
            adapter.notifyDataSetChanged();
            // a page shorter than 12 items is the last one
            if (result.data.size() < 12) {
                // Example: a page of 12 rows keeps load-more enabled, while a page of 5 rows is
                // appended and ends it.
                mXRecyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // true after a failed request: the refresh or load-more ends, and a failed page is asked for again
        if (hasError) {
            if (pageIndex == 1) {
                mXRecyclerView.refreshComplete();
            } else {
                pageIndex--;
                mXRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void finish() {
        // Each call to finish, from any path, plays the exit transition after the activity is told
        // to finish.
        super.finish();
        playExitTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again from page 1 each time the screen comes back, for example after WithdrawAct
        // closes, so the balance is fresh and no page is appended twice.
        pageIndex = 1;
        presenter.loadAccountList(this, pageIndex);
    }
}
