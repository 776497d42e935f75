package com.ralvirel.app.act;

import android.app.Application;

public class CustomApplication extends Application {

    private static CustomApplication instance;

    /**
     * Set by WelcomeAct from the channel state: shows the simple product list.
     */
    public static boolean simpleMode;
    public static boolean authMode;
    public static boolean isCustomChannel;
    public static boolean isAnnualRateMode;
    /**
     * Push id of this device. The push SDK is an outside service, so it stays empty here.
     */
    public static String deviceToken = "";

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
