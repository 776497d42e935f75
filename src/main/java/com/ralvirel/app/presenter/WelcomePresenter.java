/*
 * Presenter for the splash screen. Each method builds a request from the parameter map that
 * ApiManager.getRequest emits, sends it to UserApi or LoanApi, ties it to the activity with
 * bindUntilEvent(DESTROY) and reports to WelcomeView through an HttpSubscriber. The methods share
 * no state beyond the view and lifecycle, so they can be called in any order, and preloadTabData
 * fires two requests at once. Only checkToken reports an end state, through onRequestFinished; the
 * other methods call the view on success only.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.ChannelUtil;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.model.BaseInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.WelcomeView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Splash requests: channel switch, first-start activation, cached search info and hot products,
 * and the check of a saved token.
 */
public class WelcomePresenter extends BasePresenter<WelcomeView, RxAppCompatActivity> {

    public WelcomePresenter(WelcomeView welcomeView, RxAppCompatActivity lifecycle) {
        super(welcomeView, lifecycle);
    }

    /**
     * Sends the common params plus this build's channel to getChannelState, and passes the Boolean
     * in the reply's data to onAuditMode unchanged.
     */
    public void requestConfig(final Context context) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Boolean>>>() {
                    @Override
                    public Observable<HttpResult<Boolean>> call(Map<String, Object> params) {
                        // Added in flatMap after the common params are built, so this channel
                        // value replaces any same-named key.
                        params.put("channel", ChannelUtil.getChannel(context));
                        return ApiFactory.create(UserApi.class).getChannelState(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<Boolean>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<Boolean>>() {
                    @Override
                    public void onSuccess(HttpResult<Boolean> data) {
                        view.onAuditMode(data.data);
                    }

                    // Nothing is done on error, so the view hears nothing when the channel check
                    // fails.
                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    /**
     * activate is multipart, so each value goes as a text part.
     */
    public void uploadUuid(final Map<String, Object> map) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // putAll runs after the common params exist, so a key found in both is
                        // sent with the caller's value.
                        params.putAll(map);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // Each value becomes a text/plain part through String.valueOf. For
                        // example, 42 is sent as "42", and a null value is sent as the text
                        // "null".
                        Map<String, RequestBody> parts = new HashMap<>();
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"),
                                    String.valueOf(entry.getValue())));
                        }
                        return ApiFactory.create(UserApi.class).activate(parts);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        // Called only on success. A failed upload gives the view no callback.
                        view.onUuidUploaded();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    /**
     * Loads, with the saved token pair, the search info and hot products the tabs show first.
     */
    public void preloadTabData() {
        // Two requests start here in parallel. Their view callbacks may arrive in either order,
        // and a failure in one does not stop the other.
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>() {
                    @Override
                    public Observable<HttpResult<SearchInfo>> call(Map<String, Object> params) {
                        // The token pair is read from the user_info prefs map, with the activity
                        // as the Context. A missing entry is passed through StringUtil.nullToEmpty
                        // instead of being put as null.
                        Map mapUserInfo = PrefsUtil.getMap(lifecycle, "user_info");
                        params.put("token", StringUtil.nullToEmpty(mapUserInfo.get("token")));
                        params.put("tokenuid", StringUtil.nullToEmpty(mapUserInfo.get("tokenuid")));
                        return ApiFactory.create(LoanApi.class).searchProducts(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> data) {
                        view.onSearchInfoLoaded(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

        // Reuses HomePresenter's hot list request. Its data goes to onProductsLoaded as received.
        HomePresenter.hotListRequest(lifecycle)
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<ProductBean>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<ProductBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProductBean>> data) {
                        view.onProductsLoaded(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    /**
     * A saved token is checked with getMyInfo; a stale one gets -400, which HttpSubscriber turns
     * into a logout.
     */
    public void checkToken(final Context context) {
        // Without a login the method returns at once and onRequestFinished is never called, so the
        // view must not wait for that callback in this case.
        if (!UserHolder.getInstance().isLoggedIn()) {
            return;
        }
        // Reuses BaseInfoPresenter's request only as a token probe. The BaseInfo it returns is
        // dropped in onSuccess.
        BaseInfoPresenter.myInfoRequest(context)
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<BaseInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<BaseInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<BaseInfo> data) {
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // The flag is true after an error or a rejected reply.
                        view.onRequestFinished(hasError);
                    }
                });
    }
}
