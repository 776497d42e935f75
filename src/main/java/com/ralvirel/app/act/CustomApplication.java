/*
 * Keeps the running Application object in a static field so code without a Context can reach it,
 * next to two process-wide static values that screens read.
 */
package com.ralvirel.app.act;

import android.app.Application;

public class CustomApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * Application has been created.
     */
    private static CustomApplication instance;

    /**
     * Set by WelcomeAct from the channel state (the channel under review): the lists show three
     * fixed products at a fixed annual rate, and applying goes through the certification screens.
     */
    public static boolean simpleMode;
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
