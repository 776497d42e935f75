package com.ralvirel.app.view.iface;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;

public interface MyLoanListView {

    void onSearchResult(SearchInfo searchInfo);

    void onApplyResult(HttpResult result);

    void onLoadingChanged(boolean done);
}
