/*
 * Shares one SearchInfo across the process through a lazily created singleton, starting from an
 * empty SearchInfo until a caller replaces it.
 */
package com.ralvirel.app.data;

import com.ralvirel.app.model.SearchInfo;

public class SearchInfoHolder {
    private SearchInfo searchInfo;
    private static SearchInfoHolder instance;

    private SearchInfoHolder() {
        this.searchInfo = new SearchInfo();
    }

    public static synchronized SearchInfoHolder getInstance() {
        if (instance == null) {
            instance = new SearchInfoHolder();
        }
        return instance;
    }

    public void setSearchInfo(SearchInfo searchInfo) {
        // No null check, so a null set here is returned as is by getSearchInfo.
        this.searchInfo = searchInfo;
    }

    public SearchInfo getSearchInfo() {
        return  this.searchInfo;
    }

}
