/*
 * Shows toasts from text or a string resource; the two-argument form defaults to the short
 * duration, and the resource form looks the text up before delegating.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, true);
    }

    public static void show(Context context, String msg, boolean isShort) {
        Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int resId, boolean isShort) {
        show(context, context.getString(resId), isShort);
    }
}
