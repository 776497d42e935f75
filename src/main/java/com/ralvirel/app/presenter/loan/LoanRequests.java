/*
 * Builds the request streams that more than one presenter shares. Each public stream starts from
 * ApiManager.getRequest and fills the emitted map inside the stream. It then calls LoanApi or
 * UserApi in flatMap, binds to the given activity's DESTROY event and applies the scheduler
 * transformer, leaving the subscription to the caller. putToken and toParts are helpers that
 * presenters also call directly: one copies the saved login into a request map, the other turns a
 * map into text parts for multipart endpoints. Nothing is stored here, and every call builds a new
 * stream.
 */
package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.UserApi;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Requests that several screens send the same way: the loan application, the real-name submission,
 * the product search and a product's comments. Each returns the request bound to the screen and delivered on the main
 * thread, for the caller's presenter to subscribe to.
 */
public class LoanRequests {

    /**
     * Adds the saved token pair; user_info must hold both.
     */
    public static void putToken(Context context, Map<String, Object> params) {
        // Both values are read with toString, so a missing key throws NullPointerException. Inside
        // a doOnNext this fails the stream before the request is sent.
        Map<String, Object> userInfo = PrefsUtil.getMap(context, "user_info");
        params.put("token", userInfo.get("token").toString());
        params.put("tokenuid", userInfo.get("tokenuid").toString());
    }

    /**
     * Wraps each value as a text part for the @PartMap endpoints.
     */
    public static Map<String, RequestBody> toParts(Map<String, Object> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value goes through String.valueOf, so 12 becomes "12" and a null value becomes
            // "null". An empty map yields an empty parts map.
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(entry.getValue())));
        }
        return parts;
    }

    /**
     * Term goes as qixian, amount as jine and productId as id.
     */
    public static Observable<HttpResult> apply(RxAppCompatActivity lifecycle, final Context context,
                                               final String term, final String amount, final String productId) {
        // Nothing is sent until the caller subscribes, because flatMap only runs once the base map
        // is emitted.
        return ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // The token is set before flatMap, so the product keys below are added to
                        // a map that already holds it.
                        putToken(context, params);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // These puts come after the base map and the token, so a base key named id
                        // is replaced by the product id.
                        params.put("qixian", term);
                        params.put("jine", amount);
                        params.put("id", productId);
                        // The map is sent unconverted, unlike the multipart calls elsewhere.
                        return ApiFactory.create(LoanApi.class).applyProduct(params);
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain());
    }

    /**
     * Server keys: idcard carries the ID number and name the real name.
     */
    public static Observable<HttpResult> submitIdentity(RxAppCompatActivity lifecycle, final Context context,
                                                        final String name, final String idNo) {
        return ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // This is the same token step as in apply, so a missing saved login fails
                        // here and the name is never sent.
                        putToken(context, params);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        params.put("idcard", idNo);
                        params.put("name", name);
                        // The real name reaches UserApi in the same map as the token keys.
                        return ApiFactory.create(UserApi.class).getUpdateInfo(params);
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain());
    }

    /**
     * Sends the caller's query as it is, e.g. {moneytype: id}.
     */
    public static Observable<HttpResult<SearchInfo>> loadProducts(RxAppCompatActivity lifecycle,
                                                                  final Map<String, Object> query) {
        return ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // No token is added, so search works without a saved login. Caller keys
                        // overwrite base keys of the same name.
                        params.putAll(query);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>() {
                    @Override
                    public Observable<HttpResult<SearchInfo>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).searchProducts(params);
                    }
                })
                .compose(lifecycle.<HttpResult<SearchInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMain());
    }

    /**
     * Sends the caller's query as it is, e.g. {pid, currentPage, limit}.
     */
    public static Observable<HttpResult<CommentInfo>> loadComments(RxAppCompatActivity lifecycle,
                                                                   final Map<String, Object> query) {
        return ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // As with loadProducts, the query is merged without a token and sent
                        // unconverted, so the caller supplies the paging keys such as currentPage.
                        params.putAll(query);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<CommentInfo>>>() {
                    @Override
                    public Observable<HttpResult<CommentInfo>> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).getComments(params);
                    }
                })
                .compose(lifecycle.<HttpResult<CommentInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<CommentInfo>>ioToMain());
    }
}
