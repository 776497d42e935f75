/*
 * Posts a withdrawal for a WithdrawView. The caller's fields are merged into the base request map,
 * turned into text parts by LoanRequests.toParts and sent to UserApi.withdrawMoney. The chain is
 * bound to the activity's DESTROY event, success only tells the view the withdrawal went through,
 * and every finish passes its error flag to the view's loading state.
 */
package com.ralvirel.app.presenter.info.account;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.info.account.WithdrawView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends a withdrawal to the given Alipay account.
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView, RxAppCompatActivity> {

    public WithdrawPresenter(WithdrawView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void withdraw(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // No token is added here, unlike the ledger and record requests, so
                        // whatever the server needs must already be in the fields.
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // Every value becomes a text/plain part, so an amount of 10.5 is sent as
                        // the text "10.5".
                        return ApiFactory.create(UserApi.class).withdrawMoney(LoanRequests.toParts(params));
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onWithdrawSuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
