/*
 * Rebuilds a RadioGroup as a row of non-clickable page dots drawn with indicator_selector.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvirel.app.R;

public class IndicatorUtil {

    /**
     * Fills the group with exactly count dots, margin pixels apart, the first one checked.
     */
    public static void initIndicator(Context context, RadioGroup group, int margin, int count) {
        // Clearing first means repeated calls replace the dots instead of adding to them.
        group.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton dot = new RadioButton(context);
            dot.setButtonDrawable(R.drawable.indicator_selector);
            // Taps do nothing, so only code moves the checked dot.
            dot.setClickable(false);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // The first dot has no left margin, so count dots leave (count - 1) gaps; for example,
            // 4 dots with margin 10 take 30 pixels of gaps.
            params.leftMargin = i == 0 ? 0 : margin;
            group.addView(dot, params);
        }
        // With count 0 the group stays empty and nothing is checked.
        if (count > 0) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
    }
}
