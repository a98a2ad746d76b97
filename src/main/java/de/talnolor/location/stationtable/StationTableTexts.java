/*
 * Supplies user-facing strings for the station board from the given Context's resources; each
 * method takes whether the page shows departures and returns the departure variant for true and
 * the arrival variant for false, covering the later-results text, the title and the empty-list
 * text.
 */
package de.talnolor.location.stationtable;

import android.content.Context;

import es.treenovum.desktop_app.ui.R;

public class StationTableTexts {

    private final Context context;

    public StationTableTexts(Context context) {

        this.context = context;
    }

    public String getLaterText(boolean isDeparturePage) {
        if (isDeparturePage) {
            return context.getString(R.string.haf_later_departures);
        } else {
            return context.getString(R.string.haf_later_arrivals);

        }
    }

    public String getTitle(boolean isDeparturePage) {
        if (isDeparturePage) {
            return context.getString(R.string.haf_title_stationtable_dep);
        } else {
            return context.getString(R.string.haf_title_stationtable_arr);
        }
    }

    public String getEmptyText(boolean isDeparturePage) {
        if (isDeparturePage) {
            return context.getString(R.string.haf_no_departures);
        } else {
            return context.getString(R.string.haf_no_arrivals);
        }

    }
}
