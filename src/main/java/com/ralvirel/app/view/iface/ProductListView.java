package com.ralvirel.app.view.iface;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;

import java.util.List;

public interface ProductListView {

    void onApplyResult(HttpResult result);

    void onDialogConfirm();

    void onLoadingChanged(boolean done);

    void onSearchResult(SearchInfo searchInfo);

    void onProductList(List<ProductBean> productList);
}
