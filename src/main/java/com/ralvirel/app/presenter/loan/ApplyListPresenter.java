/*
 * Shows the user's application records and, through ApiLoanPresenter, applies for the listed
 * products. loadRecords adds the saved token pair to the base request map, asks LoanApi for the
 * records and gives only the data list to the view. The stream is bound to the activity's DESTROY
 * event, and its error flag drives the loading state.
 */
package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.loan.ApplyActionListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The user's application records and applications for the recommended products.
 */
public class ApplyListPresenter extends ApiLoanPresenter<ApplyActionListener> {

    public ApplyListPresenter(ApplyActionListener view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadRecords(final Context context) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // The token pair is the only addition. No paging keys are sent, unlike the
                        // claim and ledger lists.
                        LoanRequests.putToken(context, params);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ApplyRecordInfo>>>>() {
                    @Override
                    public Observable<HttpResult<List<ApplyRecordInfo>>> call(Map<String, Object> params) {
                        // getMyApplyRecords receives the map unconverted, with the token keys
                        // already set by the step above.
                        return ApiFactory.create(LoanApi.class).getMyApplyRecords(params);
                    }
                })
                .compose(lifecycle.<HttpResult<List<ApplyRecordInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<ApplyRecordInfo>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<ApplyRecordInfo>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ApplyRecordInfo>> result) {
                        // A record list with zero entries still reaches showRecords, so the view
                        // must handle the empty case.
                        view.showRecords(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
