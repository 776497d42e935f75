/*
 * Loads the application steps of one product for an ApplyLoanStepView. The product id is added as
 * pid to the base request map, LoanApi.getApplyLoanStep returns the step data, and only its inner
 * list goes to the view. The stream ends with the activity's DESTROY event, and its error flag
 * drives the view's loading state.
 */
package com.ralvirel.app.presenter.loan;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.loan.ApplyLoanStepView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The application steps of a product.
 */
public class ApplyLoanStepPresenter extends BasePresenter<ApplyLoanStepView, RxAppCompatActivity> {

    public ApplyLoanStepPresenter(ApplyLoanStepView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadSteps(final String pid) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // No token is sent, so the steps load without a saved login. A null pid is
                        // put into the map as it is.
                        params.put("pid", pid);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<ApplyLoanStep>>>() {
                    @Override
                    public Observable<HttpResult<ApplyLoanStep>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getApplyLoanStep(params);
                    }
                })
                .compose(lifecycle.<HttpResult<ApplyLoanStep>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<ApplyLoanStep>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<ApplyLoanStep>>() {
                    @Override
                    public void onSuccess(HttpResult<ApplyLoanStep> result) {
                        // The list is read out of the step object, so the view never receives the
                        // wrapper; an empty list still goes through.
                        view.onStepsLoaded(result.data.list);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
