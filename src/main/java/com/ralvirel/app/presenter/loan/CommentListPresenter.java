package com.ralvirel.app.presenter.loan;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.loan.CommentListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Pages of a product's comments.
 */
public class CommentListPresenter extends BasePresenter<CommentListView, RxAppCompatActivity> {

    public CommentListPresenter(CommentListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void fetch(final Map<String, Object> query) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        params.putAll(query);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<CommentInfo>>>() {
                    @Override
                    public Observable<HttpResult<CommentInfo>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getComments(params);
                    }
                })
                .compose(lifecycle.<HttpResult<CommentInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<CommentInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<CommentInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<CommentInfo> result) {
                        view.onCommentsLoaded(result.data);
                    }

                    @Override
                    public void onFinish(boolean done) {
                        view.onLoadingChanged(done);
                    }
                });
    }
}
