/*
 * Loads the home screen data for a fragment: recent loan applications, the product hot list and
 * category lists. Each loader starts from the ApiManager request map, calls one LoanApi endpoint,
 * stops at the fragment's DESTROY event and switches threads before calling HomeView. All three
 * loaders pass their hasError flag to the same onLoadingChanged, so they share one loading state
 * in the view. hotListRequest is static and returns the bare stream for other callers.
 */
package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.HomeView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class HomePresenter extends BasePresenter<HomeView, RxFragment> {

    public HomePresenter(HomeView homeView, RxFragment lifecycle) {
        super(homeView, lifecycle);
    }

    public void loadNewApplyLoans() {
        ApiManager.getRequest()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<NewApplyLoan>>>>() {
                    @Override
                    public Observable<HttpResult<List<NewApplyLoan>>> call(Map<String, Object> params) {
                        // getLoanList takes no arguments, so the map emitted upstream is not sent
                        // with this request.
                        return ApiFactory.create(LoanApi.class).getLoanList();
                    }
                })
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<NewApplyLoan>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<NewApplyLoan>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<NewApplyLoan>> data) {
                        view.showNewApplyLoans(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // The hasError flag is forwarded so the view can end its loading state.
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * Loads the product list; token and tokenuid go as "" for a logged-out user.
     */
    public void loadProducts(final Context context) {
        hotListRequest(context)
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<ProductBean>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<ProductBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProductBean>> data) {
                        // Only the data field is passed on; the rest of the HttpResult is dropped.
                        view.showProducts(data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // This loader and loadNewApplyLoans both report here, so a view that runs
                        // both gets two onLoadingChanged calls.
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    /**
     * The hot list request, also sent by WelcomePresenter.
     */
    public static Observable<HttpResult<List<ProductBean>>> hotListRequest(final Context context) {
        // Bare stream with no lifecycle binding or schedulers; callers must add both, as
        // loadProducts does. The token pair is read from prefs when the flatMap runs.
        return ApiManager.getRequest()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<ProductBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<ProductBean>>> call(Map<String, Object> params) {
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",StringUtil.nullToEmpty(mapUserInfo.get("token")));
                        params.put("tokenuid",StringUtil.nullToEmpty(mapUserInfo.get("tokenuid")));

                        return ApiFactory.create(LoanApi.class).getHotList(params);
                    }
                });
    }

    /**
     * The type is sent to the server and also passed back with the list, so loadCategories("2")
     * ends in showCategories("2", list) and the view can tell apart loads for different types.
     */
    public void loadCategories(final String type) {
        ApiManager.getRequest()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<List<CategoryBean>>>>() {
                    @Override
                    public Observable<HttpResult<List<CategoryBean>>> call(Map<String, Object> params) {
                        params.put("type", type);
                        return ApiFactory.create(LoanApi.class).getCategoryList(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<List<CategoryBean>>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<CategoryBean>> data) {
                        view.showCategories(type, data.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
