/*
 * Callbacks the home presenter drives: categories for a given type, the newest loan applications,
 * the product list, and the end of each request with its error flag.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;

import java.util.List;

public interface HomeView {

    /**
     * type is the category type asked for: "1" the top pager, "2" the second-level grid.
     */
    void showCategories(String type, List<CategoryBean> categories);

    void showNewApplyLoans(List<NewApplyLoan> newLoans);

    void showProducts(List<ProductBean> list);

    /**
     * Called when a request ends, so the pull-to-refresh can close.
     */
    void onLoadingChanged(boolean hasError);
}
