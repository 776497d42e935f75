/*
 * Keeps only the listener reference; the constructor stores nothing from its activity argument.
 */
package com.ralvirel.app.util;

import android.app.Activity;

/**
 * Holds the main screen's tab listener. Listener declares no callbacks: MainAct passes an empty one.
 */
public class TabHelper {

    private Listener listener;

    public TabHelper(Activity activity) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
