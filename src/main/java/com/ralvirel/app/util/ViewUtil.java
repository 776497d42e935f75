/*
 * Takes the content view, which must be a ViewGroup, and lets only its first child take the window
 * insets.
 */
package com.ralvirel.app.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * Keeps the layout inside content (android.R.id.content) clear of the status bar it draws under.
     */
    public static void fitSystemWindows(View content) {
        View child = ((ViewGroup) content).getChildAt(0);
        // An empty content view is left alone.
        if (child != null) {
            child.setFitsSystemWindows(true);
            child.requestApplyInsets();
        }
    }
}
