/*
 * Product list callbacks: search info and a product list, plus SubmitListener's apply result,
 * dialog confirm and loading end.
 */
package com.ralvirel.app.view.iface;

import com.ralvirel.app.view.loan.SubmitListener;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;

import java.util.List;

public interface ProductListView extends SubmitListener {

    void onSearchResult(SearchInfo searchInfo);

    void onProductList(List<ProductBean> productList);
}
