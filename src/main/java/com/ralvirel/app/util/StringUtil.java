/*
 * Null-tolerant string helpers: every method goes through nullToEmpty, so null input gives an
 * empty result instead of an exception.
 */
package com.ralvirel.app.util;

public class StringUtil {

    public static String nullToEmpty(Object value) {
        // Any non-null object becomes text through toString, e.g. 12 -> "12".
        return value == null ? "" : value.toString();
    }

    public static String trimToEmpty(String value) {
        return nullToEmpty(value).trim();
    }

    /**
     * Removes every whitespace character, also inside the text.
     */
    public static String clean(String value) {
        return nullToEmpty(value).replaceAll("\\s", "");
    }

    /**
     * Collapses repeated slashes after the scheme, e.g. "https://host//a.png" -> "https://host/a.png".
     */
    public static String normalizeUrl(String url) {
        return nullToEmpty(url).replaceAll("(?<!:)/{2,}", "/");
    }

    /**
     * Trims the url and escapes the spaces inside it.
     */
    public static String format(String url) {
        // Only the plain space is escaped and inner spaces survive the trim, e.g. " a b " ->
        // "a%20b"; tabs stay as they are.
        return trimToEmpty(url).replace(" ", "%20");
    }
}
