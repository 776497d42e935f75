/*
 * Draws 26 letters in equal cells down the view and maps touches to a cell index. selected holds
 * the highlighted index, -1 for none; touch handling updates it, tells the listener and redraws.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index. Touching it reports the letter under the finger; lifting it reports the
 * release.
 */
public class LetterView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnLetterListener onLetterListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnLetterListener(OnLetterListener onLetterListener) {
        this.onLetterListener = onLetterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal share of the height; the baseline sits half a text size below
        // the cell centre, which roughly centres the glyph.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.rgb(0xff, 0x5e, 0x1f) : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f,
                    cellHeight * i + (cellHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 520 and y 105 give 105 / 520 * 26 = 5.25, index 5, letter F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The finger can drag past either end, so the index is clamped to 0..25.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears only changes, so moving within one cell does not repeat the
                // letter.
                if (index != selected) {
                    selected = index;
                    if (onLetterListener != null) {
                        onLetterListener.onLetterSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight and always notifies, even when no letter changed.
                selected = -1;
                if (onLetterListener != null) {
                    onLetterListener.onLetterReleased();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterListener {
        void onLetterSelected(String letter);

        void onLetterReleased();
    }
}
