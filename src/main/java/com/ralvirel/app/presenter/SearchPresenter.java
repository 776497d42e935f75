package com.ralvirel.app.presenter;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.f.a.HttpSubscriber;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.SearchView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.b.e;
import rx.c_2;

/**
 * Loads search page data into the SearchView.
 */
public class SearchPresenter extends BasePresenter<SearchView, RxFragment> {

    public SearchPresenter(SearchView searchView, RxFragment lifecycle) {
        super(searchView, lifecycle);
    }

    public void loadSearchInfo(final Context context) {
        ApiManager.getRequest().c(new e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> params) {
                return params;
            }
        })
                .b(new e<Map<String, Object>, c_2<HttpResult<SearchInfo>>>(){
                    @Override
                    public c_2<HttpResult<SearchInfo>> a(Map<String, Object> params) {
                        // token and tokenuid are written back into the stored map as their
                        // toString() forms. A missing key throws NullPointerException.
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        mapUserInfo.put("token",mapUserInfo.get("token").toString());
                        mapUserInfo.put("tokenuid",mapUserInfo.get("tokenuid").toString());

                        // The whole user_info map is what gets sent; the chain's own map goes
                        // unused.
                        return ApiFactory.create(LoanApi.class).loadMoreProducts(mapUserInfo);
                    }
                })
                .a(lifecycle.a(FragmentEvent.DESTROY))
                .a(SchedulerUtils.<HttpResult<SearchInfo>>ioToMain())
                .b(new HttpSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> data) {
                        view.showSearchInfo(data.data);
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The finish state is passed on so the view can stop its loading
                        // indicator.
                        view.onFinish(success);
                    }
                });

    }

}
