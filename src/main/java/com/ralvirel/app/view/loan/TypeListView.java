package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.SearchInfo;

public interface TypeListView {

    void onSearchResult(SearchInfo searchInfo);

    void onApplyResult(HttpResult result);

    void onDialogConfirm();

    void onLoadingChanged(boolean done);
}
