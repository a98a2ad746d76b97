/*
 * Lets the user pick a month, stored as the first day of that month. Clamping snaps to day one and
 * steps month by month into the host range. For semester tickets it also marks the month invalid
 * when it conflicts with the host's semester state. The time-adjusting overrides run the base
 * behaviour and then move the day of month onto 1.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.layout.DayOfMonthView;

import java.util.Calendar;

public final class MonthDayMode extends ContainerMode {

    public MonthDayMode(final DateSlider host) {
        super(host);
    }

    @Override
    public View createView(final Context context) {
        return new DayOfMonthView(context);
    }

    @Override
    public void clampToBounds() {
        // The base clamp uses the raw range bounds; the snapping and month stepping below then
        // refine the result.
        super.clampToBounds();

        // reset default value
        setValid(true);

        // set calendar to first day of month
        int min = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        if (calendar.get(Calendar.DAY_OF_MONTH) != min) {
            calendar.set(Calendar.DAY_OF_MONTH, min);
        }
        // step forward month by month until the calendar is within range
        nextMonth();

        final DateSlider host = getHost();
        // Semester check: during a break a month matching a semester date is invalid; during a
        // semester a month that does not match is invalid.
        if (host.isSemesterTicket()) {
            if (host.isSemesterInBreak()) {
                if (host.isSemesterDate(calendar)) {
                    setValid(false);
                }
            } else if (host.isSemesterInSemester()) {
                if (!host.isSemesterDate(calendar)) {
                    setValid(false);
                }
            }
        }
    }

    @Override
    public void truncateToDay(final Calendar calendar) {
        super.truncateToDay(calendar);

        // With tryLowerToo, day 15 of a 31-day month gets difference -14 + 31 = 17 and lands on
        // the 1st of the next month; day 1 stays unchanged.
        adjustField(calendar, Calendar.DAY_OF_MONTH, 1, true);
    }

    @Override
    public void resetTime(final Calendar calendar) {
        super.resetTime(calendar);

        // Without tryLowerToo, day 15 gets difference -14 and goes back to the 1st of the same
        // month.
        adjustField(calendar, Calendar.DAY_OF_MONTH, 1, false);
    }

    @Override
    public void setStartTime(final Calendar calendar) {
        super.setStartTime(calendar);

        adjustField(calendar, Calendar.DAY_OF_MONTH, 1, false);
    }

    @Override
    public Calendar getSelected() {
        final Calendar calendar = super.getSelected();

        // restore first month day
        final int min = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // Forces day one after the base read, which already ran setStartTime.
        calendar.set(Calendar.DAY_OF_MONTH, min);

        return calendar;
    }
}
