package com.ralvirel.app.presenter.info;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.info.LoanAmountView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends the SMS code for the loan amount screen.
 */
public class LoanAmountPresenter extends BasePresenter<LoanAmountView, RxAppCompatActivity> {

    public LoanAmountPresenter(LoanAmountView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void requestVerifyCode(final String phone) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        params.put("tel", phone);
                        params.put("CodeTime", NumericStringUtils.getCurrentTime());
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        return ApiFactory.create(UserApi.class).sendSmsCode(params);
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        view.onCodeSent();
                    }

                    @Override
                    public void onFinish(boolean done) {
                        if (done) view.onCodeSendFailed();
                        view.onLoadingChanged(done);
                    }
                });
    }
}
