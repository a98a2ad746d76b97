/*
 * Item click listener for the station table product filter bar that only records a tracking event,
 * with no properties, each time a filter item is pressed. The filter change itself reaches the
 * tabs through the bar's separate selection listener.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.view.ItemClickListener;

class SmartFilterListener implements ItemClickListener {
    final StationTableQuickInputPanel panel;

    SmartFilterListener(StationTableQuickInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(ViewGroup parent, View v, int index) {
        // Track the event when the filter is used
        TrackingManager.trackEvent("stationboard-smartfilter-pressed", new TrackingProperty[0]);
    }
}
