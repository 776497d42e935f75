/*
 * isValid checks the shape, then the birth date, then the check character, and returns false at
 * the first failure; null input returns false rather than throwing.
 */
package com.ralvirel.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18-digit resident ID number: a real birth date at digits 7-14 and the ISO 7064 MOD 11-2 check
 * character (0-9 or X) last.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idNo) {
        // The pattern fixes the length at 18 digits, so the indexes below stay in range; a
        // lower-case x is accepted.
        if (idNo == null || !idNo.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 or day 30 of February
        // instead of rolling them forward.
        format.setLenient(false);
        try {
            Date birth = format.parse(idNo.substring(6, 14));
            // A birth date later than now or earlier than 1900-01-01 fails.
            if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight, and sum % 11 picks the
            // expected last character; for example, a sum of 134 gives 2, so the last character
            // must be X.
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
