/*
 * Minute interval mode with 15-minute steps, set in the constructor before any view is created.
 */
package de.rendavia.mticket.view.dateslider.mode;

import de.rendavia.mticket.view.dateslider.DateSlider;

public final class QuarterHourMode extends MinuteIntervalMode {
    public QuarterHourMode(final DateSlider host) {
        super(host);
        intervalMinutes = 15;
    }

}
