/*
 * Draws a grey full ring with an orange arc over it; setProgress clamps and stores the value and
 * asks for a redraw, and onDraw turns the value into a sweep angle.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgress extends View {

    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 -> 100 and -5 -> 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the smaller side, and the oval is inset by half of it so the
        // ring stays inside the view, e.g. 100 px gives stroke 10 and an oval from 5 to 95.
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xff, 0x5e, 0x1f));
        // -90 starts the arc at the top; the float math keeps fractions, e.g. 33 -> 118.8 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
