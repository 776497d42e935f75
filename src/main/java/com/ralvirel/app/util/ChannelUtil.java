/*
 * saveChannel writes back whatever getChannel currently answers, so after the first save the
 * stored value wins even if a later build's resource differs.
 */
package com.ralvirel.app.util;

import android.content.Context;

import com.ralvirel.app.R;

import java.util.Map;

/**
 * The install channel: the one saved on first start, else the build's R.string.channel.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        Map<String, String> appInfo = PrefsUtil.getMap(context, "app_info");
        String channel = appInfo.get("channel");
        // A stored empty string still counts as a channel; only a missing key falls back to the
        // resource.
        return channel != null ? channel : context.getString(R.string.channel);
    }

    public static void saveChannel(Context context) {
        Map<String, String> appInfo = PrefsUtil.getMap(context, "app_info");
        appInfo.put("channel", getChannel(context));
        PrefsUtil.saveMap(appInfo, context, "app_info");
    }
}
