/*
 * Loads one page of claim records for a JjpListView. The base request map gets the saved token
 * pair, the page number and a fixed limit, and is sent to LoanApi.getJjpRecords; only the data
 * list reaches the view. The stream is bound to the activity's DESTROY event, and its error flag
 * drives the loading state.
 */
package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.JjpInfo;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.loan.JjpListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Pages of the user's claim records, 12 a page.
 */
public class JjpListPresenter extends BasePresenter<JjpListView, RxAppCompatActivity> {

    public JjpListPresenter(JjpListView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void load(final Context context, final int page) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // Without a saved token pair putToken throws, which fails the stream
                        // before the request is sent.
                        LoanRequests.putToken(context, params);
                        params.put("currentPage", page);
                        // The limit is the string "12", the same as the ledger list, so page 4
                        // gives currentPage=4 and limit="12".
                        params.put("limit", "12");
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<JjpInfo>>>>() {
                    @Override
                    public Observable<HttpResult<List<JjpInfo>>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getJjpRecords(params);
                    }
                })
                .compose(lifecycle.<HttpResult<List<JjpInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<JjpInfo>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<JjpInfo>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<JjpInfo>> result) {
                        // Each page is handed over on its own, and joining the pages is left to
                        // the view.
                        view.onJjpLoaded(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
