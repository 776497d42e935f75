/*
 * Fetches and saves the recommendation profile for a RecommendInfoView. Both methods start from
 * the base request map of ApiManager.getRequest, merge the caller's fields into it and hand it to
 * UserApi. The load sends the map unconverted, while the save turns it into multipart text parts
 * through LoanRequests.toParts. Each chain is bound to the activity's DESTROY event, so a screen
 * closed mid-request gets no callback, and every finish passes its error flag to the view's
 * loading state. A successful save moves the view on to the loan type list.
 */
package com.ralvirel.app.presenter.impl;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.RecommendUserInfo;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.contract.RecommendInfoView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads and saves the profile used for precise recommendations.
 */
public class RecommendInfoPresenter extends BasePresenter<RecommendInfoView, RxAppCompatActivity> {

    public RecommendInfoPresenter(RecommendInfoView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadRecommendInfo(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // The caller's fields reach the server only through this merge. Because
                        // putAll overwrites, a key the caller shares with the base map takes the
                        // caller's value.
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<RecommendUserInfo>>>() {
                    @Override
                    public Observable<HttpResult<RecommendUserInfo>> call(Map<String, Object> params) {
                        // The merged map is passed as it is, unlike submitRecommendInfo, which
                        // converts the same kind of map to parts first.
                        return ApiFactory.create(UserApi.class).getUserDetail(params);
                    }
                })
                .compose(lifecycle.<HttpResult<RecommendUserInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<RecommendUserInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<RecommendUserInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<RecommendUserInfo> result) {
                        // Only the data payload goes to the view, not the HttpResult wrapper.
                        view.showRecommendInfo(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    public void submitRecommendInfo(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // toParts turns every value into text, so a number 3 is sent as "3" and a
                        // null value as "null".
                        return ApiFactory.create(UserApi.class).postUserDetail(LoanRequests.toParts(params));
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.goToLoanTypeList();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
