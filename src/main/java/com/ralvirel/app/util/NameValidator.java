/*
 * Pattern checks for form input: phone numbers, Chinese names and emoji. The patterns are compiled
 * once, and every check returns false for null.
 */
package com.ralvirel.app.util;

import java.util.regex.Pattern;

public class NameValidator {

    /**
     * Eleven digits: 1, then 3–9, then nine more; matches() needs the whole string, so spaces or a
     * country prefix fail.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    // 2 to 15 Chinese characters; a middle dot may join the parts of a transliterated name
    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\u2600-\\u27BF\\u2B00-\\u2BFF\\uFE0F\\u200D]");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The whole string must match, so surrounding spaces fail, and a dot can neither start nor end
     * the name.
     */
    public static boolean isValid(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * The input check of the comment boxes: true when the text holds an emoji or another
     * pictographic symbol, which the callers then reject.
     */
    public static boolean containsEmoji(String text) {
        // find() searches anywhere in the text, so a single match is enough.
        return text != null && EMOJI.matcher(text).find();
    }
}
