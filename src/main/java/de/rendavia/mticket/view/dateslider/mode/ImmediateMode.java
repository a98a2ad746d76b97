/*
 * Shows a fixed localized label instead of a date and pins the selection to the host's base time.
 * The time-adjusting hooks are emptied, so the value from the container passes through getSelected
 * untouched. It never reports a range.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.layout.SingleColumnView;
import de.rentero.mobile.android.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A date slider mode displaying a special "Immediately choice".
 *
 */
public final class ImmediateMode extends ContainerMode {

    public ImmediateMode(final DateSlider host) {
        super(host);
    }

    @Override
    public String formatDate(final Context context, final Date date) {
        // Every date is shown as the same string resource, whatever date is passed.
        return context.getResources().getString(R.string.validity_immediatelty);
    }

    @Override
    public View createView(final Context context) {
        return new SingleColumnView(context);
    }

    @Override
    public void clampToBounds() {
        // Ignores the host range and applies the base time directly, which also marks the mode
        // valid.
        applyCalendar(getHost().getBaseTime());
    }

    @Override
    public void setStartTime(final Calendar calendar) {
        // empty - do nothing
    }

    @Override
    public void truncateToDay(final Calendar calendar) {
        // empty - do nothing
    }

    @Override
    public void resetTime(final Calendar calendar) {
        // empty - do nothing
    }

    @Override
    public boolean isRange() {
        return false;
    }

}
