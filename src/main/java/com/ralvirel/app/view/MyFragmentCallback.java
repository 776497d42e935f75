/*
 * Callback that hands the loaded account base info to the screen for display.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.BaseInfo;

public interface MyFragmentCallback {

    void showBalance(BaseInfo baseInfo);
}
