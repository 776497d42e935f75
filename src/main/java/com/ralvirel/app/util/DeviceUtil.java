/*
 * Tells whether a package has a running task and gives this app's package name from the
 * application instance.
 */
package com.ralvirel.app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ralvirel.app.act.CustomApplication;

public class DeviceUtil {

    /**
     * True when a task of packageName is alive (has activities).
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are examined, each matched by its base activity's package;
        // tasks without a base activity are skipped.
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String getPackageName() {
        return CustomApplication.getInstance().getPackageName();
    }
}
