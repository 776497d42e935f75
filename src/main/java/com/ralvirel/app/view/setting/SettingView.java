/*
 * Settings screen callback, told when a request ends and whether it failed.
 */
package com.ralvirel.app.view.setting;

public interface SettingView {

    void hideLoading(boolean hasError);
}
