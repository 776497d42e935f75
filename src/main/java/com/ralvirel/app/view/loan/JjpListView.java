/*
 * Callbacks for the JjpInfo list: items loaded and the end of each request.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.JjpInfo;

import java.util.List;

public interface JjpListView {

    void onJjpLoaded(List<JjpInfo> jjps);

    void onLoadingChanged(boolean hasError);
}
