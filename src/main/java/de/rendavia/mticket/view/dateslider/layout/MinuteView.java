package de.rendavia.mticket.view.dateslider.layout;

import android.content.Context;

import java.util.Calendar;

/**
 * Date slider with columns for day, hour and minute; the minutes move in steps of the interval.
 */
public class MinuteView extends SingleColumnView {

    public MinuteView(Context context, int intervalMinutes) {
        super(context, true);
        container.addColumn(Calendar.DAY_OF_YEAR, 1, "EEE, dd.MM.");
        container.addColumn(Calendar.HOUR_OF_DAY, 1, "HH");
        container.addColumn(Calendar.MINUTE, Math.max(1, intervalMinutes), "mm");
    }
}
