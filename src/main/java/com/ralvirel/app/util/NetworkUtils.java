/*
 * Tells whether there is an active, connected network, using the application instance so callers
 * pass no context.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvirel.app.act.CustomApplication;

public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }
}
