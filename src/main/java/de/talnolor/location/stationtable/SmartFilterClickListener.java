/*
 * Records a tracking event for each click on an item of the overview options' product filter bar;
 * that event is all the click does.
 */
package de.talnolor.location.stationtable;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.view.ItemClickListener;

class SmartFilterClickListener implements ItemClickListener {
    final StationTableOverviewOptions owner;

    SmartFilterClickListener(StationTableOverviewOptions fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int id) {
        TrackingManager.trackEvent("stationboard-overview-smartfilter-pressed");
    }
}
