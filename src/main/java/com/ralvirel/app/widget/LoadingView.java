/*
 * Sets everything up in the constructor: the frame marks itself clickable, which makes it consume
 * every touch it receives, and adds one ProgressBar as its only child.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading overlay: a spinner in the middle that also keeps taps from reaching the views below
 * while it is visible.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // WRAP_CONTENT keeps the spinner at its natural size, and Gravity.CENTER in the
        // FrameLayout params centres it however large the overlay is.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
