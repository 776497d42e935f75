/*
 * Sends the user's feedback text to the server as a logged-in request and reports the outcome to
 * the feedback view. The base params from ApiManager get the saved token, tokenuid and the text
 * added. The reply is observed on the main thread and dropped once the activity is destroyed.
 * HttpSubscriber screens it before onSuccess or onFinish run.
 */
package com.ralvirel.app.presenter.setting;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.setting.FeedbackView;
import com.ralvirel.app.model.HttpResult;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 反馈提交器
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView, RxAppCompatActivity> {
    /**
     * The view and the activity passed here are what the view and lifecycle fields below refer to.
     */
    public FeedbackPresenter(FeedbackView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    /**
     * Nothing is returned. The request starts at once, and its result reaches the view only
     * through the callbacks below.
     */
    public void submitFeedback(final Context context, final String feedback) {
        // An identity step. The base params pass through unchanged.
        ApiManager.getRequest().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                return stringObjectMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                // Expects a saved token and tokenuid in "user_info". toString() is called on each.
                Map<String, Object> userMap = PrefsUtil.getMap(context, "user_info");
                params.put("token", userMap.get("token").toString());
                params.put("tokenuid", userMap.get("tokenuid").toString());
                // The text is sent as given, with no check here for empty or null feedback.
                params.put("feedback", feedback);
                // Nothing in this chain runs until subscribe below is called. The single reply
                // then flows on through the lifecycle and scheduler steps.
                return ApiFactory.create(LoanApi.class).addFeedback(params);
            }
        }).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult httpResult) {
                        // Called only after HttpSubscriber has accepted the result as 200.
                        view.onFeedbackSuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // true means the request failed or was rejected. false means it completed
                        // normally.
                        view.hideLoading(hasError);
                    }
                });
    }

}
