/*
 * Callbacks for the recommend info screen: the loaded info, the end of a request, and moving on to
 * the loan type list.
 */
package com.ralvirel.app.view.contract;

import com.ralvirel.app.model.RecommendUserInfo;

public interface RecommendInfoView {

    void showRecommendInfo(RecommendUserInfo recommendUserInfo);

    void onLoadingChanged(boolean hasError);

    void goToLoanTypeList();
}
