/*
 * Builds one vertical page of planned-connection rows from an array of flagged history entries.
 * Each entry becomes a row showing the departure time and place of the first section, the arrival
 * time and place of the last section, and the departure date. Each row gets a click listener that
 * opens that connection's details. PlannedConnectionsPagerAdapter creates one of these for each
 * page, with up to three entries.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.Itinerary;
import de.talnolor.data.history.FlaggedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class PlannedConnectionItemsView extends LinearLayout {
    final HomeModulePlannedConnectionsView moduleView;

    public PlannedConnectionItemsView(HomeModulePlannedConnectionsView homeModulePlannedConnectionsView, Context context, FlaggedEntry[] entries) {
        super(context);
        moduleView = homeModulePlannedConnectionsView;
        // The same full-width, content-height parameters are used for this layout and for every
        // row added to it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);

        LayoutInflater inflater = LayoutInflater.from(context);

        // An empty array leaves the layout with no rows.
        for (FlaggedEntry history : entries) {
            // Rows are inflated without attaching them, so the addView call below can attach each
            // one with the shared parameters.
            View view = inflater.inflate(R.layout.haf_view_plannedconnection_item, this, false);
            // The flagged entries are connection history entries, whose value is the connection.
            Itinerary con = (Itinerary) ((HistoryItem<?>) history).getValue();
            ViewUtils.setText((TextView) view.findViewById(R.id.text_history_item_from_time), TextFormatter.formatOffsetTime(getContext(), con.getFirstSection().getDepartureTime(), true));
            ViewUtils.setText((TextView) view.findViewById(R.id.text_history_item_from), con.getFirstSection().getLocation().getName());
            ViewUtils.setText((TextView) view.findViewById(R.id.text_history_item_to_time), TextFormatter.formatOffsetTime(getContext(), con.getLastSection().getArrivalTime(), true));
            ViewUtils.setText((TextView) view.findViewById(R.id.text_history_item_to), con.getLastSection().getLocation().getName());
            ViewUtils.setText((TextView) view.findViewById(R.id.text_history_item_time), TextFormatter.formatDate(getContext(), con.getDeparture()));
            addView(view, layoutParams);

            view.setOnClickListener(new PlannedConnectionClickListener(this, moduleView, con));
        }
    }
}
