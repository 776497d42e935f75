package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.view.HomeView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;

import rx.b.e;
import rx.c_2;

/**
 * Loads home screen data; every result and finish state is handed to the HomeView.
 */
public class HomePresenter extends BasePresenter<HomeView, RxFragment> {

    public HomePresenter(HomeView homeView, RxFragment lifecycle) {
        super(homeView, lifecycle);
    }

    /**
     * This list needs no user token.
     */
    public void loadNewApplyLoans() {
        ApiManager.getRequest()
                .c(new e<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> params) {
                        return params;
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<List<NewApplyLoan>>>>() {
                    @Override
                    public c_2<HttpResult<List<NewApplyLoan>>> a(Map<String, Object> params) {
                        // getLoanList takes no arguments, so the request map is not sent.
                        return ApiFactory.create(LoanApi.class).getLoanList();
                    }
                })
                .a(lifecycle.a(FragmentEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<List<NewApplyLoan>>>ioToMain())
                .b(new HttpSubscriber<HttpResult<List<NewApplyLoan>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<NewApplyLoan>> data) {
                        view.showNewApplyLoans(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The success flag is forwarded so the view can end its loading state.
                        view.onFinish(success);
                    }
                });
    }

    /**
     * Loads the product list; the stored user info map is sent as the request parameters.
     */
    public void loadProducts(final Context context) {
        ApiManager.getRequest()
                .c(new e<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> params) {
                        return params;
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<List<ProductBean>>>>() {
                    @Override
                    public c_2<HttpResult<List<ProductBean>>> a(Map<String, Object> params) {
                        // The stored user_info map must contain token and tokenuid; a missing key
                        // throws NullPointerException on toString().
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",mapUserInfo.get("token").toString());
                        params.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        return ApiFactory.create(LoanApi.class).getHotList(mapUserInfo);
                    }
                })
                .a(lifecycle.a(FragmentEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<List<ProductBean>>>ioToMain())
                .b(new HttpSubscriber<HttpResult<List<ProductBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<ProductBean>> data) {
                        view.showProducts(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        view.onFinish(success);
                    }
                });
    }

    public void loadCategories(final String type) {
        ApiManager.getRequest()
                .c(new e<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> params) {
                        return params;
                    }
                })
                .b(new e<Map<String, Object>, c_2<HttpResult<List<CategoryBean>>>>() {
                    @Override
                    public c_2<HttpResult<List<CategoryBean>>> a(Map<String, Object> params) {
                        // The type goes into the request and is passed back with the result. This
                        // lets the view tell which category list arrived when several are loading.
                        params.put("type", type);
                        return ApiFactory.create(LoanApi.class).getCategoryList(params);
                    }
                })
                .a(lifecycle.a(FragmentEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<List<CategoryBean>>>ioToMain())
                .b(new HttpSubscriber<HttpResult<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<CategoryBean>> data) {
                        view.showCategories(type, data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        view.onFinish(success);
                    }
                });
    }
}
