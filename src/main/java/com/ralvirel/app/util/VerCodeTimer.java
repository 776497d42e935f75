/*
 * CountDownTimer bound to one button; the button's text at construction is the text restored when
 * the countdown ends, and the button stays enabled until the first tick.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables the code button and shows the seconds left; at the end the button takes its text back.
 */
public class VerCodeTimer extends CountDownTimer {

    private Button button;
    private CharSequence text;

    public VerCodeTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Adding 999 rounds up to whole seconds, e.g. 59001 ms shows 60s and 59000 ms shows 59s.
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
