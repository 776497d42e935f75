/*
 * Loads one page of a product's comments by subscribing to LoanRequests.loadComments, which
 * already binds the request to the activity and applies the scheduler. The query passes through
 * unchanged, and the comment data and the error flag go to the view.
 */
package com.ralvirel.app.presenter.loan;

import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.view.loan.CommentListView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

/**
 * Pages of a product's comments.
 */
public class CommentListPresenter extends BasePresenter<CommentListView, RxAppCompatActivity> {

    public CommentListPresenter(CommentListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void fetch(final Map<String, Object> query) {
        // Paging is whatever the query holds; this presenter adds no keys of its own.
        LoanRequests.loadComments(lifecycle, query)
                .subscribe(new HttpSubscriber<HttpResult<CommentInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<CommentInfo> result) {
                        view.onCommentsLoaded(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
