/*
 * Draws a light grey full ring and, over it, a blue arc that starts at the top and grows clockwise
 * with value / max, and writes the value in the middle. setValues stores both numbers and
 * invalidates; all geometry is worked out in onDraw from the current size and padding, and max
 * starts at 60.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown drawn as a ring: the arc shows the value as a share of the maximum (e.g. minutes
 * of an hour), with the value written in the middle.
 */
public class CircledCountdownView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int value;
    private int max = 60;

    public CircledCountdownView(Context context) {
        this(context, null);
    }

    public CircledCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param value the part shown, 0 to max
     * @param max   the value of the full ring
     */
    public void setValues(int value, int max) {
        this.value = value;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the ring's outer edge inside the padding
        // instead of half cut off.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, ringPaint);
        if (max > 0) {
            // The value is clamped to 0..max and the arc starts at -90 degrees (12 o'clock), so 15
            // of 60 sweeps 90 degrees; a max of zero or less draws no arc and so never divides by
            // zero.
            canvas.drawArc(bounds, -90, 360f * Math.max(0, Math.min(value, max)) / max, false, arcPaint);
        }
        // Moving the baseline by half of ascent plus descent centres the digits vertically instead
        // of resting them on the centre line.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // The text shows the raw value, even when it lies outside 0..max.
        canvas.drawText(String.valueOf(value), bounds.centerX(), baseline, textPaint);
    }
}
