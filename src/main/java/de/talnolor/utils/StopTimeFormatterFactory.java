/*
 * Builds a StopTimeFormatter from a view's styled attributes. It sets fixed cancel and real-time
 * icons, then reads delay, cancellation, text styles and the icon cap from the TypedArray with
 * their defaults, and finally decides whether the delay sits on the same line as the time. The
 * TypedArray is only read here, never recycled.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;

import de.talnolor.app.DelayDisplayMode;
import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.ui.view.DelayPosition;

public class StopTimeFormatterFactory {

    public static synchronized StopTimeFormatter create(Context context, TypedArray a) {
        StopTimeFormatter stopTimeFormatter = new StopTimeFormatter(context);
        stopTimeFormatter.setCancelIcon(R.drawable.haf_ic_rt_cancel);
        stopTimeFormatter.setDelayIcon(R.drawable.haf_rt_stboard);
        stopTimeFormatter.setShowDelay(a.getBoolean(
                R.styleable.StopTimeView_showDelay, true));
        stopTimeFormatter.setShowCancelation(a.getBoolean(
            R.styleable.StopTimeView_showCancelation, true));
        stopTimeFormatter.setDelayTextStyle(a.getResourceId(
                R.styleable.StopTimeView_delayTextStyle, 0));
        stopTimeFormatter.setTimeTextStyle(a.getResourceId(
                R.styleable.StopTimeView_timeTextStyle, 0));
        // -1 is kept when the attribute is absent, and the formatter treats it as no icon cap.
        stopTimeFormatter.setIconMaxSize(a.getDimensionPixelSize(
                R.styleable.StopTimeView_iconMaxSize, -1));

        DelayPosition position = DelayPosition.fromId(a.getInteger(R.styleable
                .StopTimeView_delayPosition, DelayPosition.SAME_LINE.getId()));

        DelayDisplayMode displayMode = MainConfig.getInstance().getDelayDisplayMode();
        // && binds tighter than ||. SAME_LINE always stays on one line; AUTO does so only when the
        // config allows it and the mode is not SCHEDULED_REAL; every other position puts the delay
        // on a new line.
        boolean sameLine = position == DelayPosition.SAME_LINE
                || position == DelayPosition.AUTO && MainConfig.getInstance().useSameLineForAutoDelay()
                && displayMode != DelayDisplayMode.SCHEDULED_REAL;
        stopTimeFormatter.setSameLine(sameLine);
        return stopTimeFormatter;
    }
}
