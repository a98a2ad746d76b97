/*
 * Lets the user pick a week, stored as its Monday. Clamping snaps back to Monday and steps seven
 * days at a time toward the host range. Each time-adjusting override, and getSelected, moves the
 * result onto a Monday.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.layout.WeekView;

import java.util.Calendar;

public final class WeekMode extends ContainerMode {

    public WeekMode(final DateSlider host) {
        super(host);
    }

    @Override
    public View createView(final Context context) {
        return new WeekView(context);
    }

    @Override
    public void clampToBounds() {
        super.clampToBounds();

        setValid(true);
        // Snaps back to Monday, then steps whole weeks forward or backward, whichever way reaches
        // the range.
        adjustWeek(calendar, false);
        stepField(Calendar.DAY_OF_MONTH, 7, true);
    }

    @Override
    public void truncateToDay(final Calendar calendar) {
        super.truncateToDay(calendar);

        // With tryLowerToo, a Thursday moves forward to the next Monday rather than back.
        adjustWeek(calendar, true);
    }

    @Override
    public void resetTime(final Calendar calendar) {
        super.resetTime(calendar);

        adjustWeek(calendar, false);
    }

    @Override
    public void setStartTime(final Calendar calendar) {
        super.setStartTime(calendar);

        adjustWeek(calendar, false);
    }

    @Override
    public Calendar getSelected() {
        final Calendar calandar = super.getSelected();

        // setStartTime in the base read already snapped to Monday; this repeats it on the returned
        // value.
        adjustWeek(calandar, false);

        return calandar;
    }

    private static void adjustWeek(final Calendar c, final boolean tryLowerToo) {
        adjustField(c, Calendar.DAY_OF_WEEK, Calendar.MONDAY, tryLowerToo);
    }
}
