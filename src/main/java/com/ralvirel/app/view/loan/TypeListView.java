/*
 * SubmitListener callbacks plus the search result for a loan type list.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.SearchInfo;

public interface TypeListView extends SubmitListener {

    void onSearchResult(SearchInfo searchInfo);
}
