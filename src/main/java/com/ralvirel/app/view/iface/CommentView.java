/*
 * Callbacks for writing a comment: success, the loaded tag choices, and the end of each request.
 */
package com.ralvirel.app.view.iface;

import com.ralvirel.app.model.TagBean;

import java.util.List;

public interface CommentView {

    void onCommentSuccess();

    void onTagsLoaded(List<TagBean> tagBeans);

    void onLoadingChanged(boolean hasError);
}
