/*
 * Supplies the ride labels for kids navigation: a fixed default label, a label with the product
 * label of the second-to-last section, a stop count, a duration line, and a bold time text for a
 * stop.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.format.LabelProvider;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class RideTexts implements LabelProvider {

    private final Context context;
    private final StopTimeFormatter formatter;

    public RideTexts(Context context) {
        this.context = context;
        formatter = new StopTimeFormatter(context);
    }

    @Override
    public CharSequence getDefaultLabel() {
        return context.getString(R.string.haf_kids_navigate_ride_until_station);
    }

    @Override
    public CharSequence getLocationLabel(ConnectionLoadable destination) {
        // The section used is at count minus 2, the one before the last; with 5 sections that is
        // index 3.
        String stationName = destination.getSection(destination.getSectionCount() - 2).getProduct().getLabel();
        return context.getString(R.string.haf_kids_navigate_ride_after_station, stationName);
    }

    @Override
    public CharSequence getShortLabel(ConnectionLoadable destination) {
        // Stops are counted as sections minus one, so 6 sections give 5. The count both selects
        // the plural form and fills the format argument.
        int numberOfStops = destination.getSectionCount() - 1;

        return context.getResources().getQuantityString(R.plurals.haf_kids_navigate_stop_details, numberOfStops, numberOfStops);
    }

    @Override
    public CharSequence getDetailLabel(ConnectionLoadable ride) {
        // The duration is formatted with both formatter flags false, then placed into the duration
        // resource.
        String duration = TextFormatter.formatDuration(this.context, ride.getDuration(), false, false);
        return context.getString(R.string.haf_kids_navigate_stop_duration, duration);
    }

    @Override
    public CharSequence getConnectionLabel(SectionStop connection) {
        int scheduledMinute = connection.getScheduledTime();
        int actualMinute = connection.getActualTime();
        boolean cancelled = connection.isCancelled();
        // The delay text is always built with true in the realtime position, whatever the stop
        // reports, and the whole result is then made bold.
        Spannable stopTimeText = formatter.buildKidsDelayText(scheduledMinute, actualMinute, cancelled, true,
                connection.getDelayMinutes());
        stopTimeText.setSpan(new StyleSpan(Typeface.BOLD), 0, stopTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return stopTimeText;
    }
}
