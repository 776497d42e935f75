/*
 * Message list callbacks: the end of a request and the loaded messages.
 */
package com.ralvirel.app.view.setting;

import com.ralvirel.app.model.Message;

import java.util.List;

public interface MessageView {

    void hideLoading(boolean hasError);

    void onMessagesLoaded(List<Message> messages);
}
