/*
 * Turns a received broadcast into app navigation and passes the broadcast's extras along. When
 * DeviceUtil reports the app's package as running, MainAct and ProductDetailAct are started
 * together. Otherwise the package's launch intent is started with the extras.
 */
package com.ralvirel.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.util.DeviceUtil;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (DeviceUtil.isAppRunning(context, DeviceUtil.getPackageName())) {
            //app正在运行
            // 启动Main页面，再启动相应的详情页面
            Intent mainIntent = new Intent(context, MainAct.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent detailIntent = new Intent(context, ProductDetailAct.class);
            detailIntent.putExtras(extras);
            // The array order sets the back stack: the detail screen shows on top, and Back
            // returns to MainAct.
            context.startActivities(new Intent[]{mainIntent, detailIntent});
        } else {
            //app未在运行 - 启动应用
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(DeviceUtil.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtras(extras);
            context.startActivity(launchIntent);
        }
    }
}
