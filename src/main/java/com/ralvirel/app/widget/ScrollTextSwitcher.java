/*
 * Shows one formatted line per NewApplyLoan in a TextSwitcher, sliding the old line up and out
 * while the next one slides in from below. setTexts installs the list and resets index.
 * startRolling then posts rollTask, which advances index modulo the list size every 3000 ms and
 * reposts itself. The click listener reads the same index, so a tap reports whichever loan is on
 * screen.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralvirel.app.model.NewApplyLoan;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolls through the newest loans, one line every 3 s. A tap reports the index of the line shown.
 */
public class ScrollTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private List<NewApplyLoan> texts = new ArrayList<>();
    /**
     * Position in texts of the line on screen; rollTask, setTexts and the click handler all share
     * it.
     */
    private int index;
    private OnTextClickListener onTextClickListener;

    private Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Wraps to 0 after the last item: with three loans, index goes 0, 1, 2, 0.
                index = (index + 1) % texts.size();
                setText(format(texts.get(index)));
            }
            // Reposts even when texts is empty, so the loop keeps running and starts showing lines
            // as soon as the list holds items.
            postDelayed(this, 3000);
        }
    };

    public ScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // Reuses UPMarqueeView.slide: the new line enters from one own height below, and the old
        // one leaves to one height above, 500 ms each.
        setInAnimation(UPMarqueeView.slide(1, 0));
        setOutAnimation(UPMarqueeView.slide(0, -1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list there is no line to report, so taps are ignored.
                if (onTextClickListener != null && !texts.isEmpty()) {
                    onTextClickListener.onNewLoanClick(index);
                }
            }
        });
    }

    private static String format(NewApplyLoan loan) {
        return "用户" + loan.username + "成功借款" + loan.money + "元";
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(13);
        textView.setTextColor(Color.DKGRAY);
        return textView;
    }

    /**
     * Keeps the given list, so later changes to it are rolled too, and shows its first line.
     */
    public void setTexts(List<NewApplyLoan> texts) {
        // Resetting index means the first roll after this shows item 1. setCurrentText swaps
        // without animation, unlike setText in rollTask. The list must not be null, because
        // isEmpty is called on it.
        this.texts = texts;
        index = 0;
        if (!texts.isEmpty()) {
            setCurrentText(format(texts.get(0)));
        }
    }

    public void startRolling() {
        // Removing first means that calling startRolling twice still leaves a single pending
        // rollTask, not two loops that advance twice as fast.
        removeCallbacks(rollTask);
        postDelayed(rollTask, 3000);
    }

    public void setOnItemClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    public interface OnTextClickListener {
        void onNewLoanClick(int index);
    }
}
