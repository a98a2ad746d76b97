/*
 * Feeds the footer list with one text row per departure of a Departure result, building each row
 * from its time, name and direction.
 */
package de.talnolor.ar;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * The departures of the active station in the footer: time, line and direction per row.
 */
class ArDeparturesAdapter extends BaseAdapter {

    private final ARActivity activity;
    private final Departure departures;

    ArDeparturesAdapter(ARActivity activity, Departure departures) {
        this.activity = activity;
        this.departures = departures;
    }

    @Override
    public int getCount() {
        // A negative count from the result is shown as an empty list instead of being passed on to
        // the list view.
        return Math.max(0, departures.getCount());
    }

    @Override
    public Connection getItem(int position) {
        return departures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a TextView; the colour is set again each
        // time so new and reused rows look alike.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setTextColor(ContextCompat.getColor(activity, R.color.haf_ar_text));
        Connection departure = getItem(position);
        StringBuilder text = new StringBuilder();
        // Time and direction are both optional: without them a row shows the name alone, otherwise
        // the parts are joined by two spaces and an arrow.
        if (departure.getDeparture() != null) {
            text.append(TextFormatter.formatTime(activity, departure.getDeparture(), false)).append("  ");
        }
        text.append(departure.getName());
        if (departure.getJourney() != null && departure.getJourney().getDirection() != null) {
            text.append(" \u2192 ").append(departure.getJourney().getDirection());
        }
        row.setText(text);
        return row;
    }
}
