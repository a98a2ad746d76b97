/*
 * Lets the user pick a date plus a time of day, with minutes aligned to a fixed step. Clamping
 * starts from the host's base time and rounds it up to the next step. Reading the selection rounds
 * down to the start of its step, and resetTime gives the last step of the day.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.layout.MinuteView;

import java.util.Calendar;

/**
 * date slider mode that aligns minute values to a fixed interval.
 *
 */
public class MinuteIntervalMode extends ContainerMode {

    /**
     * Step length in minutes; 1 turns rounding off. Subclasses set it in their constructor because
     * createView passes it to the view.
     */
    protected int intervalMinutes = 1;

    public MinuteIntervalMode(final DateSlider host) {
        super(host);
    }

    @Override
    public final String getTitlePattern() {
        // Adds a 24-hour time specifier as a fourth format argument; formatTitle passes the
        // calendar four times, so it has a value to fill.
        return super.getTitlePattern() + "  %tR";
    }

    @Override
    public final String getDatePattern() {
        return super.getDatePattern() + "  %tR";
    }

    @Override
    public final View createView(final Context context) {
        return new MinuteView(context, intervalMinutes);
    }

    @Override
    public final void clampToBounds() {
        super.clampToBounds();

        setValid(true);
        // After the range clamp and valid flag, the calendar is replaced by the host's base time,
        // and the rounding below works on that value.
        applyCalendar(getHost().getBaseTime());
        if (intervalMinutes > 1) {
            int minute = calendar.get(Calendar.MINUTE);
            // Example with a 15-minute step: minute 7 gives rest 7 and adds 8, reaching 15; minute
            // 50 adds 10 and rolls into the next hour at minute 0.
            int rest = minute % intervalMinutes;

            // round up to the next interval start
            if (rest != 0) {
                calendar.add(Calendar.MINUTE, (intervalMinutes - rest));
            }
        }

        // Moves forward past blacklisted weekdays and clears the valid flag if that leaves the
        // range.
        skipDisabledDays();
    }

    @Override
    public final void setStartTime(final Calendar calendar) {
        // Does not call super.setStartTime, so the host hour is not applied here; the hour is kept
        // and only minutes, seconds and milliseconds change.
        if (intervalMinutes > 1) {
            int minute = calendar.get(Calendar.MINUTE);
            // Example with a 15-minute step: minute 22 gives rest 7 and becomes 15.
            int rest = minute % intervalMinutes;

            // round down to the start of the interval
            if (rest != 0) {
                calendar.add(Calendar.MINUTE, (-rest));
            }
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public final void resetTime(final Calendar calendar) {
        // Sets the last step start of the day: hour 23, and with a 15-minute step 59 % 15 = 14, so
        // minute 45, giving 23:45.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        int minute = calendar.getActualMaximum(Calendar.MINUTE);
        int rest = minute % intervalMinutes;
        calendar.set(Calendar.MINUTE, (minute - rest));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

}
