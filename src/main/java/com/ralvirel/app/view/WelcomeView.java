/*
 * Callbacks for the welcome screen's start-up requests: the end of the token check, the audit mode
 * flag, the uuid upload, search info and products.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;

import java.util.List;

public interface WelcomeView {

    /**
     * HttpSubscriber's onFinish flag of the token check; true moves on at once.
     */
    void onRequestFinished(boolean hasError);

    void onAuditMode(boolean auditMode);

    void onUuidUploaded();

    void onSearchInfoLoaded(SearchInfo searchInfo);

    void onProductsLoaded(List<ProductBean> products);
}
