/*
 * Each onDraw draws a filled sine-wave path clipped to a circle, then an outline ring. It also
 * advances phase and schedules the next frame 40 ms later, so the view keeps animating for as long
 * as it is drawn. setValue and setMaxValue only store the value and invalidate.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circle filled with a moving wave up to value / maxValue of its height.
 */
public class WaveProgress extends View {

    private float maxValue = 100;
    private float value;
    private float phase;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path circle = new Path();
    private Path wave = new Path();

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Capped at 1 so a value above maxValue fills the circle; a maxValue of zero or below
        // gives ratio 0 and avoids dividing by it.
        float ratio = maxValue > 0 ? Math.min(1, value / maxValue) : 0;
        // Y of the water line: the circle's bottom at ratio 0 and its top at ratio 1. For example,
        // in a 200 px square with value 50 of 100: 100 + 100 - 200 * 0.5 = 100, the centre.
        float level = cy + radius - 2 * radius * ratio;
        float amplitude = radius / 12;

        wave.reset();
        wave.moveTo(cx - radius, level);
        // Samples the sine every 4 px. The PI * x / radius term gives one full period per two
        // radii, so one wave spans the circle's diameter.
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            wave.lineTo(x, level + amplitude * (float) Math.sin(Math.PI * x / radius + phase));
        }
        // Drops to the bottom corners of the bounding square, so the fill covers everything below
        // the wave; clipPath then trims it to the circle.
        wave.lineTo(cx + radius, cy + radius);
        wave.lineTo(cx - radius, cy + radius);
        wave.close();

        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0xff, 0x5e, 0x1f));
        canvas.drawPath(wave, paint);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.rgb(0xff, 0x5e, 0x1f));
        // Inset by half the stroke width, so the ring's outer edge stays inside the view.
        canvas.drawCircle(cx, cy, radius - paint.getStrokeWidth() / 2, paint);

        // Moves the wave 0.15 rad per frame; the delayed invalidate is what drives the next frame.
        phase += 0.15f;
        postInvalidateDelayed(40);
    }
}
