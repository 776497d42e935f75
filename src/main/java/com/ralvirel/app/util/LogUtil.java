/*
 * Sends debug messages to logcat under a single app-wide tag.
 */
package com.ralvirel.app.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ralvirel";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
