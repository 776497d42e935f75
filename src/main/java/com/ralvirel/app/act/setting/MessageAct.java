/*
 * Shows a paged, pull-to-refresh list of messages and opens a product detail screen when one is
 * tapped. Refresh and load-more both call the presenter with the shared page counter. The
 * presenter answers through onMessagesLoaded with a page of results, or through hideLoading after
 * an error. Both callbacks step the page back when a later page fails, so the next load-more
 * retries the same page.
 */
package com.ralvirel.app.act.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.MessageAdapter;
import com.ralvirel.app.model.Message;
import com.ralvirel.app.presenter.setting.MessageListPresenter;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.setting.MessageView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageAct extends BaseAct<MessageListPresenter> implements MessageView {
    private MessageAdapter adapter;
    @Bind(R.id.message_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.message_lv)
    LoadingView mLoadingView;
    /**
     * Backs the adapter directly; it is created only in initData, and later loads clear or append
     * to it in place, so changes show after notifyDataSetChanged.
     */
    List<Message> messages;
    /**
     * 1-based page number; refresh resets it to 1 and load-more increments it before the request
     * is sent, and steps it back when that request fails or brings no list.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.message_layout;
    }

    @Override
    protected void initData() {
        setTitleText(R.string.message_title);
        messages = new ArrayList<>();
        // The adapter is created here, so initListeners relies on initData having run first before
        // it attaches the click listener.
        adapter = new MessageAdapter(this, messages, R.layout.message_item_laout);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        presenter.loadMessages(this, page);
    }


    @Override
    public void hideLoading(boolean hasError) {
        // On error only the refresh indicator is closed; the page is stepped back, so a failed
        // page 3 leaves page at 2.
        if (hasError) mXRecyclerView.refreshComplete();
        if (hasError && page > 1) page--;
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadMessages(MessageAct.this, page);
            }

            @Override
            public void onLoadMore() {
                page++;
                presenter.loadMessages(MessageAct.this, page);
            }
        });
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int itemPosition) {
                Bundle bundle = new Bundle();
                // itemPosition indexes the activity's list, which the adapter also shows; the
                // product id travels under the "pid" key.
                bundle.putString("pid", messages.get(itemPosition).productId);
                openActivity(ProductDetailAct.class, bundle);
                playTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageListPresenter(this, this);
    }

    @Override
    public void onMessagesLoaded(List<Message> messages) {
        // The page value is read when the result arrives, so the current page decides which
        // indicator to close: page 1 ends a refresh, and any later page ends a load-more.
        if (page == 1) {
            mXRecyclerView.refreshComplete();
        } else {
            mXRecyclerView.loadMoreComplete();
        }
        // A null result leaves the list and the no-more state unchanged; its page is asked again.
        if (messages != null) {
            if (page == 1) {
                this.messages.clear();
            }
            this.messages.addAll(messages);
            adapter.notifyDataSetChanged();
            // A short page means there is nothing more to load
            if (messages.size() < 12) {
                mXRecyclerView.setNoMore(true);
            }
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }
}
