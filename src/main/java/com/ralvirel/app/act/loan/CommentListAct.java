/*
 * Pages through a product's comments in a pull-to-refresh list. loadComments sends pid,
 * currentPage and a page size of 10 to the presenter. onCommentsLoaded replaces the list on page 1
 * and appends on later pages. The loading listener resets page to 1 on refresh or advances it on
 * load more, so page tells the callback which kind of request it is answering.
 */
package com.ralvirel.app.act.loan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.CommentListAdapter;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.presenter.loan.CommentListPresenter;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.loan.CommentListView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: CommentListAct
 * @Description: 产品点评列表
 */
public class CommentListAct extends BaseAct<CommentListPresenter> implements
        CommentListView {

    @Bind(R.id.comment_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.comment_list_lv)
    LoadingView mLoadingView;

    private List<CommentInfo.Comment> comments;

    private String productId;

    /**
     * 1-based page number sent as currentPage. It is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private int page = 1;

    private CommentListAdapter adapter;

    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", productId);
        params.put("currentPage", page);
        params.put("limit", "10");
        presenter.fetch(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_layout;
    }

    @Override
    public void onCommentsLoaded(CommentInfo commentInfo) {
        // The same page value decides which indicator to stop: page 1 ends the refresh, and any
        // other page ends load more.
        if (page == 1) mXRecyclerView.refreshComplete(); else mXRecyclerView.loadMoreComplete();
        if (commentInfo != null) {
            if (page == 1) {
                comments.clear();
            }

            comments.addAll(commentInfo.list);

            adapter.notifyDataSetChanged();

            // A page shorter than the requested 10 is taken as the last one. With 25 comments,
            // pages return 10, 10 and 5, so the third load turns off further loading.
            if (commentInfo.list.size() < 10) {
                mXRecyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // On error only the refresh indicator is stopped; the full-screen loader is hidden either
        // way.
        if (hasError) mXRecyclerView.refreshComplete();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.comment_title);

        comments = new ArrayList<>();

        adapter = new CommentListAdapter(this, comments, R.layout.comment_list_item_layout);

        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);

        // Comments are fetched only when the intent carries extras; otherwise productId stays
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            productId = extras.getString("pid");
            loadComments();
        }
    }

    @Override
    protected void initListeners() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new CommentListPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }
}
