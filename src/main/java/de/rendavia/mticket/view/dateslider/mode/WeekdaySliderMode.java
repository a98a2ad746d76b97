/*
 * Lets the user pick a weekday in a single column. Clamping applies the range bounds and then
 * moves forward past weekdays the host has blacklisted.
 */
package de.rendavia.mticket.view.dateslider.mode;

import android.content.Context;
import android.view.View;

import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.layout.SingleColumnView;

/**
 * A date slider mode displaying a column of weekdays.
 *
 */
public final class WeekdaySliderMode extends ContainerMode {

    public WeekdaySliderMode(final DateSlider host) {
        super(host);
    }

    @Override
    public View createView(final Context context) {
        return new SingleColumnView(context);
    }

    @Override
    public void clampToBounds() {
        super.clampToBounds();

        setValid(true);
        // Can clear the valid flag that was just set when skipping leaves the range.
        skipDisabledDays();
    }

}
