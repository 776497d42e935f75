/*
 * Lazily created singleton that makes one SwitchCityEvent at first access and returns that same
 * object every time, so callers share state by changing its fields; there is no setter.
 */
package com.ralvirel.app.data;

import com.ralvirel.app.model.SwitchCityEvent;

public class SwitchCityHolder {
    private SwitchCityEvent switchCityEvent;
    private static SwitchCityHolder instance;

    private SwitchCityHolder() {
        this.switchCityEvent = new SwitchCityEvent();
    }

    public static synchronized SwitchCityHolder getInstance() {
        if (instance == null) {
            instance = new SwitchCityHolder();
        }
        return instance;
    }

    public SwitchCityEvent getSwitchCityEvent() {
        return this.switchCityEvent;
    }

}
