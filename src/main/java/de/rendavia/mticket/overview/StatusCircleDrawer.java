/*
 * Produces the two status visuals of a ticket row: a pie bitmap whose filled share and color
 * follow a progress value, and a localized text for the time until a ticket becomes valid or until
 * it ends. The constructor resolves four theme colors once and reads the pixel size from a
 * dimension chosen by the large flag. setLarge re-reads that dimension only when the flag changes.
 * renderProgress reuses one Paint and one RectF for every call and resets their color, style and
 * bounds before each use. formatRemaining picks days, hours or minutes by fixed thresholds.
 */
package de.rendavia.mticket.overview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import de.rendavia.mticket.device.ViewUtils;
import de.rentero.mobile.android.R;

public final class StatusCircleDrawer {

    private boolean large = true;
    /**
     * Pixel edge length of the square bitmap; rendering maps it onto 100 drawing units.
     */
    private int size;
    private final Context context;
    private int startColor;
    private int mediumColor;
    private int endColor;
    private int expiredColor;
    private final Paint paint;
    private final RectF arcBounds;

    public StatusCircleDrawer(Context context, boolean large) {
        this.arcBounds = new RectF();
        this.context = context;
        this.startColor = ViewUtils.resolveThemeColor(this.context, R.attr.rentero_color_ticketstatus_start);
        this.mediumColor = ViewUtils.resolveThemeColor(this.context, R.attr.rentero_color_ticketstatus_medium);
        this.endColor = ViewUtils.resolveThemeColor(this.context, R.attr.rentero_color_ticketstatus_end);
        this.expiredColor = ViewUtils.resolveThemeColor(this.context, R.attr.rentero_color_ticketstatus_expired);
        this.paint = new Paint();
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.large = large;
        updateSize();
    }

    public final void setLarge(boolean large) {
        if (large != this.large) {
            this.large = large;
            updateSize();
        }
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, so the bitmap size is always an
     * integer.
     */
    private void updateSize() {
        this.size = this.context.getResources().getDimensionPixelSize(this.large ? R.dimen.rentero_widget_circle_size_large : R.dimen.rentero_widget_circle_size_medium);
    }

    // Draws on a 100x100 canvas scaled to the circle size; the pie shows the elapsed share.
    public final Bitmap renderProgress(float progress) {
        int size = this.size;
        RectF rectF = this.arcBounds;
        Paint paint = this.paint;
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // With a size of 200 px the scale is 2, so the 0..100 coordinates below cover the whole
        // 200 px bitmap.
        float scale = ((float) size) / 100.0f;
        canvas.scale(scale, scale);
        paint.setColor(Color.BLACK);
        rectF.set(5.0f, 5.0f, 95.0f, 95.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f);
        // The outline ring is always black and always a full 360 degrees, at inset 5 with stroke
        // width 2.5, independent of progress.
        canvas.drawArc(rectF, 0.0f, 360.0f, false, paint);
        // Thresholds, checked from the top down: 1.0 or more gives the expired color, 0.95 the end
        // color, 0.8 the medium color, and anything below 0.75 (negative values too) the start
        // color.
        if (progress >= 1.0f) {
            paint.setColor(this.expiredColor);
        } else if (progress >= 0.9f) {
            paint.setColor(this.endColor);
        } else if (progress >= 0.75f) {
            paint.setColor(this.mediumColor);
        } else {
            paint.setColor(this.startColor);
        }
        rectF.set(10.0f, 10.0f, 90.0f, 90.0f);
        paint.setStyle(Paint.Style.FILL);
        // The sweep starts at -90 degrees, which is 12 o'clock, and runs clockwise; useCenter=true
        // draws a wedge. For example, progress 0.25 sweeps 90 degrees to 3 o'clock, inside the
        // smaller 10..90 box so a gap remains to the ring.
        canvas.drawArc(rectF, -90.0f, progress * 360.0f, true, paint);
        return createBitmap;
    }

    /**
     * whileValid=false formats the wait until validity begins, and true formats the remaining
     * duration. Both use 172800000 ms (2 days) and 7200000 ms (2 hours) as the unit switches.
     */
    public final CharSequence formatRemaining(long millis, boolean whileValid) {
        Context context = this.context;
        if (!whileValid) {
            if (millis >= 172800000) {
                // Rounds to whole days; 293760000 ms is 3.4 days and shows as 3.
                return context.getString(R.string.rentero_valid_in_d, new Object[]{Long.toString((long) Math.round(((float) millis) / 8.64E7f))});
            } else if (millis >= 7200000) {
                return context.getString(R.string.rentero_valid_in_h, new Object[]{Long.toString((long) Math.round(((float) millis) / 3600000.0f))});
            } else {
                // Short waits never display 0: 20000 ms gives 0.33 minutes, which rounds to 0 and
                // is raised to 1.
                long round = (long) Math.round(((float) millis) / 60000.0f);
                if (round == 0) {
                    round = 1;
                }
                return context.getString(R.string.rentero_valid_in_m, new Object[]{Long.toString(round)});
            }
        } else if (millis >= 172800000) {
            return context.getString(R.string.rentero_duration_d, new Object[]{Long.toString((long) Math.round(((float) millis) / 8.64E7f))});
        } else {
            if (millis >= 7200000) {
                return context.getString(R.string.rentero_duration_h, new Object[]{Long.toString((long) Math.round(((float) millis) / 3600000.0f))});
            } else if (millis >= 30000) {
                return context.getString(R.string.rentero_duration_m, new Object[]{Long.toString((long) Math.round(((float) millis) / 60000.0f))});
            } else {
                // Under 30 s but not negative still reads as 1 minute; only a negative remaining
                // time yields the invalid text.
                if (millis >= 0) {
                    return context.getString(R.string.rentero_duration_m, new Object[]{Long.toString(1)});
                }
                return context.getString(R.string.rentero_invalid);
            }
        }
    }
}
