/*
 * Produces string forms of times and random numbers.
 */
package com.ralvirel.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NumericStringUtils {

    /**
     * A Unix time in seconds as "yyyy-MM-dd HH:mm"; "" for null or empty, other text unchanged.
     */
    public static String formatTime(String seconds) {
        // Padding spaces are trimmed before parsing; text such as "abc" is returned unchanged.
        if (seconds == null || !seconds.trim().matches("\\d+")) {
            return StringUtil.nullToEmpty(seconds);
        }
        // Seconds are multiplied by 1000 for Date, and the result is formatted in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /**
     * The current Unix time in seconds.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * A random number from 0 to 9999.
     */
    public static String getRandomNumber() {
        // A new Random is made on each call; there is no zero padding, so 7 comes out as "7".
        return String.valueOf(new Random().nextInt(10000));
    }
}
