/*
 * Product detail callbacks: the product and its comments, plus SubmitListener's apply result,
 * dialog confirm and loading end.
 */
package com.ralvirel.app.view.callback;

import com.ralvirel.app.view.loan.SubmitListener;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.ProductBean;

public interface ProductDetailCallback extends SubmitListener {

    void showProductDetail(ProductBean productBean);

    void showComments(CommentInfo info);
}
