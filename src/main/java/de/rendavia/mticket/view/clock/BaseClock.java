/*
 * Analog clock view that draws a dial and three rotated hands from drawables loaded in the
 * constructor. Ticking starts when the view is attached or gains window focus, and stops when it
 * is detached or loses focus. While it runs, a TickTask on a background executor fires once a
 * second, reads server time into the hours, minutes and seconds fields, and posts InvalidateTask
 * to a main-thread handler. That triggers onDraw, which rotates each hand around the view center
 * from those fields.
 */
package de.rendavia.mticket.view.clock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import de.rendavia.mticket.common.SyncState;
import de.rentero.mobile.android.R;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@RemoteViews.RemoteView
public class BaseClock extends View {

    private static final String TAG = "BaseClock";
    /**
     * Hand positions are written by TickTask on the executor thread and read by onDraw on the UI
     * thread. hours runs from 0 up to 12; minutes and seconds run from 0 up to 60.
     */
    float hours;
    float minutes;
    float seconds;
    private Calendar calendar;
    private Drawable dialDrawable;
    private Drawable hourHandDrawable;
    private Drawable minuteHandDrawable;
    private Drawable secondHandDrawable;
    private int dialWidth;
    private int dialHeight;
    /**
     * Posted by TickTask onto handler so that invalidate runs on the main thread; stopTicking
     * removes it again.
     */
    Runnable invalidateTask;
    Handler handler;
    private ScheduledExecutorService executor;
    /**
     * A non-null tickFuture means ticking is active, and startTicking uses it to avoid scheduling
     * twice.
     */
    private ScheduledFuture<?> tickFuture;

    public BaseClock(Context context) {
        this(context, null);
    }

    public BaseClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources r = getContext().getResources();
        dialDrawable = r.getDrawable(R.drawable.rentero_clock_dial);
        hourHandDrawable = r.getDrawable(R.drawable.rentero_clock_hand_hour);
        minuteHandDrawable = r.getDrawable(R.drawable.rentero_clock_hand_minute);
        secondHandDrawable = r.getDrawable(R.drawable.rentero_clock_hand_second);
        calendar = SyncState.getServerCalendar();
        dialWidth = dialDrawable.getIntrinsicWidth();
        dialHeight = dialDrawable.getIntrinsicHeight();
        handler = new Handler(Looper.getMainLooper());
        invalidateTask = new InvalidateTask(this);
    }

    /**
     * A fresh executor is created each time because stopTicking shuts the old one down; the first
     * tick runs at once, with zero delay.
     */
    private void startTicking() {
        if (tickFuture == null) {
            executor = Executors.newScheduledThreadPool(2);
            tickFuture = executor.scheduleAtFixedRate(new TickTask(this), 0L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Removing invalidateTask first drops a redraw that is already queued. cancel(false) lets a
     * tick that is running finish. When not ticking, the method only removes callbacks.
     */
    private void stopTicking() {
        handler.removeCallbacks(invalidateTask);
        if (tickFuture != null) {
            tickFuture.cancel(false);
            tickFuture = null;
            executor.shutdown();
        }
    }

    public final void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    /**
     * Losing focus pauses the clock and regaining it restarts it; repeated calls are absorbed by
     * the tickFuture check.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            stopTicking();
        } else {
            startTicking();
        }
    }

    /**
     * Shrinks the dial uniformly to fit a bounded spec; mode 0 (UNSPECIFIED) never scales. For
     * example, a 200x200 dial with width AT_MOST 100 and height unspecified gives hScale 0.5 and
     * vScale 1, so 100x100 is requested.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        float hScale = 1.0F;
        float vScale = 1.0F;
        if (widthMode != 0 && widthSize < dialWidth) {
            hScale = (float) widthSize / (float) dialWidth;
        }

        if (heightMode != 0 && heightSize < dialHeight) {
            vScale = (float) heightSize / (float) dialHeight;
        }

        float scale = Math.min(hScale, vScale);
        this.setMeasuredDimension(View.resolveSize((int) ((float) dialWidth * scale), widthMeasureSpec), View.resolveSize((int) ((float) dialHeight * scale), heightMeasureSpec));
    }

    /**
     * Every drawable is centered on the view center. If the view is smaller than the dial, the
     * whole canvas is scaled around the center, and that extra save is popped at the end.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int availableWidth = this.getRight() - this.getLeft();
        int availableHeight = this.getBottom() - this.getTop();
        int x = availableWidth / 2;
        int y = availableHeight / 2;
        Drawable dial = dialDrawable;
        int w = dial.getIntrinsicWidth();
        int h = dial.getIntrinsicHeight();
        boolean scaled = false;
        if (availableWidth < w || availableHeight < h) {
            scaled = true;
            float scale = Math.min((float) availableWidth / (float) w, (float) availableHeight / (float) h);
            canvas.save();
            canvas.scale(scale, scale, (float) x, (float) y);
        }

        dial.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        dial.draw(canvas);
        canvas.save();
        // Each hand gets its own save/restore so that rotations don't add up. The hour hand turns
        // 30 degrees per hour (hours 3.5 gives 105 degrees); the minute and second hands turn 6
        // degrees per unit.
        canvas.rotate(hours / 12.0F * 360.0F, (float) x, (float) y);
        Drawable hourHand = hourHandDrawable;
        w = hourHand.getIntrinsicWidth();
        h = hourHand.getIntrinsicHeight();
        hourHand.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        hourHand.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.rotate(minutes / 60.0F * 360.0F, (float) x, (float) y);
        Drawable minuteHand = minuteHandDrawable;
        w = minuteHand.getIntrinsicWidth();
        h = minuteHand.getIntrinsicHeight();
        minuteHand.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        minuteHand.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.rotate(seconds / 60.0F * 360.0F, (float) x, (float) y);
        Drawable secondHandDrawable = this.secondHandDrawable;
        w = secondHandDrawable.getIntrinsicWidth();
        h = secondHandDrawable.getIntrinsicHeight();
        secondHandDrawable.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        secondHandDrawable.draw(canvas);
        canvas.restore();
        if (scaled) {
            canvas.restore();
        }

    }
}
