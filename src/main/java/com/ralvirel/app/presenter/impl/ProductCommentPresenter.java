/*
 * Presenter for the comment screen, with two independent requests: loadTags adds the saved token
 * and fetches the tag list, and submitComment sends the caller's fields to addComment. Both are
 * tied to the activity until it is destroyed and report to CommentView, and each ends in
 * onLoadingChanged with its error flag.
 */
package com.ralvirel.app.presenter.impl;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.iface.CommentView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Comment tags and the comment a user writes on a product.
 */
public class ProductCommentPresenter extends BasePresenter<CommentView, RxAppCompatActivity> {

    public ProductCommentPresenter(CommentView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * The Context is only handed to LoanRequests.putToken, which runs on the params before
     * getTagList sees them.
     */
    public void loadTags(final Context context) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        LoanRequests.putToken(context, params);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<TagBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<TagBean>>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getTagList(params);
                    }
                })
                .compose(lifecycle.<HttpResult<List<TagBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<TagBean>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<TagBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<TagBean>> result) {
                        // The tag list is passed on as received; nothing filters or sorts it here.
                        view.onTagsLoaded(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * Unlike loadTags, this method adds no token. Only the common params and the caller's fields
     * reach addComment, so any token the endpoint needs must already be in fields.
     */
    public void submitComment(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // Merged after the common params, so a caller key replaces a common key of
                        // the same name.
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).addComment(params);
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Only a successful reply calls onCommentSuccess. A failure reaches the
                        // view only through onLoadingChanged.
                        view.onCommentSuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
