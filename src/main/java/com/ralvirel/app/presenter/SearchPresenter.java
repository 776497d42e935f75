/*
 * Runs paged product searches for a fragment. The caller's filter map, including currentPage, is
 * merged into the ApiManager request map, the stored token pair is added, and loadMoreProducts is
 * called. The page number picks the callback: page 1 goes to showSearchInfo, later pages go to
 * onProductsLoaded, and onLoadComplete reports the end of each load.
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
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.view.SearchView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class SearchPresenter extends BasePresenter<SearchView, RxFragment> {

    public SearchPresenter(SearchView searchView, RxFragment lifecycle) {
        super(searchView, lifecycle);
    }

    public void loadSearchInfo(final Context context, final Map<String, Object> searchParams) {
        // The page is checked once, before the request. String.valueOf lets both an Integer 1 and
        // "1" count as page one. A missing currentPage becomes "null", and "01" does not match, so
        // both are treated as later pages.
        final boolean firstPage = "1".equals(String.valueOf(searchParams.get("currentPage")));
        ApiManager.getRequest().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                // Caller keys overwrite base keys of the same name. The token pair is put
                // afterwards, so it replaces any token in searchParams.
                params.putAll(searchParams);
                return params;
            }
        })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SearchInfo>>>(){
                    @Override
                    public Observable<HttpResult<SearchInfo>> call(Map<String, Object> params) {
                        // The search filters and page go with the token pair ("" when logged out).
                        Map mapUserInfo = PrefsUtil.getMap(context,"user_info");
                        params.put("token",StringUtil.nullToEmpty(mapUserInfo.get("token")));
                        params.put("tokenuid",StringUtil.nullToEmpty(mapUserInfo.get("tokenuid")));

                        return ApiFactory.create(LoanApi.class).loadMoreProducts(params);
                    }
                })
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<SearchInfo>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<SearchInfo>>() {
                    @Override
                    public void onSuccess(HttpResult<SearchInfo> data) {
                        // Later pages go to the paging callback; page 1 also refreshes the tags.
                        if (firstPage) {
                            view.showSearchInfo(data.data);
                        } else {
                            view.onProductsLoaded(data.data);
                        }
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        // Called for page 1 and later pages alike, with that load's error flag.
                        view.onLoadComplete(hasError);
                    }
                });

    }

}
