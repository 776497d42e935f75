/*
 * Feedback callbacks: the end of a request and the feedback sent.
 */
package com.ralvirel.app.view.setting;

public interface FeedbackView {

    void hideLoading(boolean hasError);

    void onFeedbackSuccess();
}
