/*
 * Loads one page of the user's message list. The base request map from ApiManager is filled with
 * the stored token and tokenuid from "user_info", the page number and a limit of 12, then sent
 * through LoanApi.getUpushList. The call is bound to the activity until DESTROY, runs on the io
 * scheduler and is delivered on the main thread. HttpSubscriber screens the result code, so the
 * view receives data only for an accepted reply, and its loading state is cleared when the request
 * ends.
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
import com.ralvirel.app.view.setting.MessageView;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.Message;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 消息列表提交器
 */
public class MessageListPresenter extends BasePresenter<MessageView, RxAppCompatActivity> {
    public MessageListPresenter(MessageView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void loadMessages(final Context context,final int page) {
        // Passes the map through unchanged.
        ApiManager.getRequest().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<Message>>>>() {
            @Override
            public Observable<HttpResult<List<Message>>> call(Map<String, Object> params) {
                // Both token and tokenuid must be stored, as toString on a missing entry throws a
                // NullPointerException.
                Map<String, Object> userMap = PrefsUtil.getMap(context, "user_info");
                params.put("token", userMap.get("token").toString());
                params.put("tokenuid", userMap.get("tokenuid").toString());
                // page is sent as given; the server page size is the string "12".
                params.put("currentPage", page);
                params.put("limit", "12");
                return ApiFactory.create(LoanApi.class).getUpushList(params);
            }
        }).compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<Message>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<Message>> httpResult) {
                        // Reached only for an accepted reply; data may be null if the server sent
                        // none.
                        view.onMessagesLoaded(httpResult.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // hasError is true after a failed request or a rejected result code.
                        view.hideLoading(hasError);
                    }
                });
    }
}
