/*
 * Loads the user's own info for a fragment and exposes the underlying request for reuse.
 * myInfoRequest adds the stored token pair to the request map and calls getMyInfo. loadBaseInfo
 * adds the fragment lifecycle binding and thread switching, then passes the data field to
 * showBalance.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.model.BaseInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.MyFragmentCallback;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class BaseInfoPresenter extends BasePresenter<MyFragmentCallback, RxFragment> {


    public BaseInfoPresenter(MyFragmentCallback myFragmentCallback, RxFragment lifecycle) {
        super(myFragmentCallback, lifecycle);
    }

    public void loadBaseInfo(final Context context) {
        // The stream stops at the fragment's DESTROY event rather than the activity's.
        myInfoRequest(context)
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<BaseInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<BaseInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<BaseInfo> data) {
                        view.showBalance(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    /**
     * The user info request, also sent by WelcomePresenter to check a saved token.
     */
    public static Observable<HttpResult<BaseInfo>> myInfoRequest(final Context context) {
        // Returns the stream without lifecycle binding or schedulers, so each caller must add both
        // before subscribing, as loadBaseInfo does.
        return ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<BaseInfo>>>() {
                    @Override
                    public Observable<HttpResult<BaseInfo>> call(Map<String, Object> params) {

                        // The token pair is read each time the flatMap runs, not when
                        // myInfoRequest is called.
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",StringUtil.nullToEmpty(mapUserInfo.get("token")));
                        params.put("tokenuid",StringUtil.nullToEmpty(mapUserInfo.get("tokenuid")));

                        return ApiFactory.create(UserApi.class).getMyInfo(params);
                    }
                });
    }
}
