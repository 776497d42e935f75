/*
 * Callbacks a search presenter drives page by page; the screen tells the first page from later
 * ones by which method is called, and closes loading in onLoadComplete.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.SearchInfo;

public interface SearchView {

    /**
     * Page 1: the filter tags and the first products.
     */
    void showSearchInfo(SearchInfo searchInfo);

    /**
     * A later page: its products are added to the list.
     */
    void onProductsLoaded(SearchInfo searchInfo);

    /**
     * Called when a request ends; failed is HttpSubscriber's onFinish flag.
     */
    void onLoadComplete(boolean hasError);
}
