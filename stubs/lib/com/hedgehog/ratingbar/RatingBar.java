// Stand-in for com.hedgehog.ratingbar:RatingBar, written for this project because no registry here
// serves that library. A row of five text stars (filled ★ / empty ☆); tapping star i sets i + 1
// stars and reports it to the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Always draws five text stars in one color. The library's XML attributes for star count,
        // images and size are not read here.
        for (int i = 0; i < STAR_COUNT; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setTextColor(0xFFFFB400);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(stars);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(stars);
                    }
                }
            });
            addView(star);
        }
        setStar(0);
    }

    /** Fills the first round(starCount) stars; the rest are drawn empty. */
    public void setStar(float starCount) {
        int filled = Math.round(starCount);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < filled ? "\u2605" : "\u2606");
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {

        void onRatingChange(float ratingCount);
    }
}
