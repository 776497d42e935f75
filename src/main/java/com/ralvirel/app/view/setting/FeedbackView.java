package com.ralvirel.app.view.setting;

public interface FeedbackView {

    void hideLoading(boolean done);

    void onFeedbackSuccess();
}
