/*
 * Buys a VIP plan in two chained streams. recharge posts the caller's fields as multipart text to
 * UserApi.rechargeVip and, on success, hands the returned order string to pay. pay runs the Alipay
 * PayTask and passes its result map to the view. Both streams end with the activity's DESTROY
 * event, so a payment still running when the screen closes has its result dropped. Only recharge
 * reports a loading state; pay's own finish does nothing.
 */
package com.ralvirel.app.presenter.info.account;

import com.alipay.sdk.app.PayTask;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.presenter.loan.LoanRequests;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.info.account.RechargeVipView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Orders a VIP plan from the server and pays the order through the payment SDK.
 */
public class RechargeVipPresenter extends BasePresenter<RechargeVipView, RxAppCompatActivity> {

    public RechargeVipPresenter(RechargeVipView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * The server answers with the order string (data) to pay.
     */
    public void recharge(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // The caller's fields make up the whole plan order. A key also present in
                        // the base map is overwritten by the caller's value.
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<String>>>() {
                    @Override
                    public Observable<HttpResult<String>> call(Map<String, Object> params) {
                        return ApiFactory.create(UserApi.class).rechargeVip(LoanRequests.toParts(params));
                    }
                })
                .compose(lifecycle.<HttpResult<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<String>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<String>>() {
                    @Override
                    public void onSuccess(HttpResult<String> result) {
                        // pay starts a second, independent subscription. The order request has
                        // already succeeded by the time it runs, so a payment failure is never
                        // seen by this subscriber.
                        pay(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * The payment SDK blocks while it pays, so it runs off the main thread; its result map goes to
     * the view.
     */
    private void pay(final String orderString) {
        Observable.just(orderString)
                .map(new Func1<String, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(String order) {
                        // The activity itself is the context PayTask works in, and the map payV2
                        // returns is passed on unchanged for the view to read.
                        return new PayTask(lifecycle).payV2(order, true);
                    }
                })
                .compose(lifecycle.<Map<String, String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<Map<String, String>>ioToMain())
                .subscribe(new HttpSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        view.onPayResult(result);
                    }

                    // Left empty, so the end of a payment, with or without an error, changes no
                    // loading state; only onPayResult reaches the view.
                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }
}
