/*
 * Returns a per-install id kept in the prefs map saved under app_info: the uuid entry is read, and
 * only when it is absent is a random one made and the whole map saved back.
 */
package com.ralvirel.app.util;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class UuidUtil {

    /**
     * A random UUID made on first use and kept in prefs, so it stays the same for this install.
     */
    public static String getUuid(Context context) {
        Map<String, String> appInfo = PrefsUtil.getMap(context, "app_info");
        String uuid = appInfo.get("uuid");
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            appInfo.put("uuid", uuid);
            PrefsUtil.saveMap(appInfo, context, "app_info");
        }
        return uuid;
    }
}
