package com.ralvirel.app.view.callback;

import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;

public interface ProductDetailCallback {

    void showProductDetail(ProductBean productBean);

    void showComments(CommentInfo info);

    void onApplyResult(HttpResult result);

    void onDialogConfirm();

    void onLoadingChanged(boolean done);
}
