/*
 * Answers questions about this app and the device through PackageManager, TelephonyManager,
 * Settings and Build, and opens store pages by intent. The methods keep no state and do not depend
 * on each other. getMarketUri builds a link to this app's store page, and launchMarket opens such
 * a link in the store app whose package the caller names.
 */
package com.ralvirel.app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.ralvirel.app.act.CustomApplication;

public class AppLauncher {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" rather than null when the lookup fails, so callers can send or
            // concatenate the result directly.
            return "";
        }
    }

    /**
     * The IMEI when READ_PHONE_STATE is granted and the system hands it out; otherwise ANDROID_ID.
     */
    public static String getDeviceImei(Context context) {
        String imei = null;
        // getDeviceId is only tried when the permission is granted, and the catch covers the
        // system refusing anyway; in both cases the ANDROID_ID fallback below takes over.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                LogUtil.log("getDeviceImei: " + e.getMessage());
            }
        }
        if (imei == null || imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // nullToEmpty turns a missing ANDROID_ID into "", so callers get a string in every case.
        return StringUtil.nullToEmpty(imei);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPostFrom() {
        return "android";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough, because only whether the lookup succeeds matters, not the
            // returned info.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getMarketUri() {
        return "market://details?id=" + CustomApplication.getInstance().getPackageName();
    }

    /**
     * Opens uri in the app store with package marketPackage.
     */
    public static void launchMarket(Context context, String uri, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage restricts the intent to that one store app; if that app is not installed,
        // startActivity throws ActivityNotFoundException, so isAppInstalled can be checked first.
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
