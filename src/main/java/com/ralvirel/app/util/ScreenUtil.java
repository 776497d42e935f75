/*
 * Returns the display metrics of the context's resources, the density and pixel sizes used for
 * layout math.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
