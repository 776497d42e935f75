/*
 * Builds one CharSequence from three strings in which only the middle part carries a
 * TextAppearanceSpan.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

public class TextFormatter {

    /**
     * prefix + value + suffix, with value drawn in the text appearance styleRes.
     */
    public static CharSequence buildStyledText(Context context, String prefix, String value, String suffix, int styleRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        // start is the prefix length, so the span covers exactly value; EXCLUSIVE_EXCLUSIVE keeps
        // the appended suffix unstyled. Example: prefix "Rate ", value "5%" gives a span over
        // 5..7.
        int start = builder.length();
        builder.append(value);
        builder.setSpan(new TextAppearanceSpan(context, styleRes), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(suffix);
    }
}
