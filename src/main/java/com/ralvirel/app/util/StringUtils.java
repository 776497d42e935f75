/*
 * Joins the given strings in order; a null element is appended as the text null.
 */
package com.ralvirel.app.util;

public class StringUtils {

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
