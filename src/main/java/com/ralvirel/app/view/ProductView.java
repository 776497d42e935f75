/*
 * Callbacks for a product screen: a request's HttpResult, the loaded product, and the end of the
 * detail load.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;

public interface ProductView {

    void onResult(HttpResult result);

    void onProduct(ProductBean product);

    /**
     * HttpSubscriber's onFinish flag of the product detail load.
     */
    void onDetailLoadFinished(boolean hasError);
}
