package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.BaseInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.view.MyFragmentCallback;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.b.b;
import rx.b.e;
import rx.c_2;

/**
 * Loads the user's base info into MyFragmentCallback.
 */
public class BaseInfoPresenter extends BasePresenter<MyFragmentCallback, RxFragment> {


    public BaseInfoPresenter(MyFragmentCallback myFragmentCallback, RxFragment lifecycle) {
        super(myFragmentCallback, lifecycle);
    }

    public void loadBaseInfo(final Context context) {
        ApiManager.getRequest()
                .a(new b<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<BaseInfo>>>() {
                    @Override
                    public c_2<HttpResult<BaseInfo>> a(Map<String, Object> params) {

                        // Requires token and tokenuid in user_info; a missing one throws
                        // NullPointerException.
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        // getMyInfo receives the stored user_info map itself, so every entry
                        // stored there is sent.
                        return ApiFactory.create(UserApi.class).getMyInfo(mapUserInfo);
                    }
                })
                .a(lifecycle.a(FragmentEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<BaseInfo>>ioToMain())
                .b(new HttpSubscriber<HttpResult<BaseInfo>>() {
                    // Only onSuccess reaches the view; the finish state is not passed on.
                    @Override
                    public void onSuccess(HttpResult<BaseInfo> data) {
                        view.showBaseInfo(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                    }
                });
    }
}
