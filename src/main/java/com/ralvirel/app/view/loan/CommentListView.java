/*
 * Comment list callbacks: the loaded comments and the end of each request.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.CommentInfo;

public interface CommentListView {

    void onCommentsLoaded(CommentInfo commentInfo);

    void onLoadingChanged(boolean hasError);
}
