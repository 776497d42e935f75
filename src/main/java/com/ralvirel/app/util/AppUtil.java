/*
 * Builds the shared request parameters and their signature. getCommonParams reads the saved login
 * token pair, and getSign digests a finished parameter map. A caller adds its own entries and the
 * key entry before signing, because getSign reads the map exactly as it stands.
 */
package com.ralvirel.app.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

    /**
     * A new mutable map holding the saved token and tokenuid ("" when not logged in).
     */
    public static Map<String, Object> getCommonParams(Context context) {
        Map<String, String> userInfo = PrefsUtil.getMap(context, "user_info");
        Map<String, Object> params = new HashMap<>();
        // A missing entry gives "" rather than null, so the map always carries both names.
        params.put("token", StringUtil.nullToEmpty(userInfo.get("token")));
        params.put("tokenuid", StringUtil.nullToEmpty(userInfo.get("tokenuid")));
        return params;
    }

    /**
     * Upper-case MD5 hex of "k1=v1&k2=v2&...&key=K": every entry but "key" sorted by name, then the
     * "key" entry the caller put into params.
     */
    public static String getSign(Context context, Map<String, Object> params) {
        // Sorting a copy of the names leaves params itself unchanged, key included.
        List<String> names = new ArrayList<>(params.keySet());
        names.remove("key");
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name).append('=').append(StringUtil.nullToEmpty(params.get(name))).append('&');
        }
        // For example, {b=2, a=1, key=K} gives the text a=1&b=2&key=K; a null value contributes an
        // empty string, as in a=&key=K.
        sb.append("key=").append(StringUtil.nullToEmpty(params.get("key")));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255 so that %02X prints two digits; for
                // example, -1 becomes FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
