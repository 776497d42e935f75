/*
 * ViewFlipper that slides each view in from below and out through the top using slide. setViews
 * replaces all children and flips only when there is more than one of them.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its views one at a time, each sliding up out of the way of the next every 3 s.
 */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: slide(1, 0) starts one full height down
        // and ends in place, and slide(0, -1) ends one height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // A single view would only flip to itself, so flipping is stopped for zero or one view.
        if (views.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }
}
