/*
 * Loads one page of the account ledger for a MyAccountView. The request map from ApiManager gets
 * the saved token pair, the page number and a fixed page size, and is sent to UserApi.getBalance.
 * The whole HttpResult, not just its data, goes to the view. The chain ends when the activity is
 * destroyed, and its error flag drives the view's loading state.
 */
package com.ralvirel.app.presenter.info.account;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.AccountInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.info.account.MyAccountView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The balance and the ledger, 12 entries a page.
 */
public class MyAccountPresenter extends BasePresenter<MyAccountView, RxAppCompatActivity> {

    public MyAccountPresenter(MyAccountView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadAccountList(final Context context, final int page) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // putToken reads user_info from preferences. Without a saved token pair it
                        // throws here, which fails the stream before any request is made.
                        LoanRequests.putToken(context, params);
                        // The page goes in as an int, while the limit is the string "12". For page
                        // 2 the map holds currentPage=2 and limit="12".
                        params.put("currentPage", page);
                        params.put("limit", "12");
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<AccountInfo>>>>() {
                    @Override
                    public Observable<HttpResult<List<AccountInfo>>> call(Map<String, Object> params) {
                        return ApiFactory.create(UserApi.class).getBalance(params);
                    }
                })
                .compose(lifecycle.<HttpResult<List<AccountInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<AccountInfo>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<AccountInfo>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<AccountInfo>> result) {
                        // The whole result is passed on, unlike the claim and application record
                        // lists, which hand over only the data.
                        view.onAccountLoaded(result);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
