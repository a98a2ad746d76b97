/*
 * Resets the request to "now" when the Now button is tapped.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.LocationMode;
import de.talnolor.tracking.TrackingManager;

class NowClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    NowClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-now-pressed");
        // A null request time is what this button stores.
        this.fragment.requestHelper.setRequestTime(null);
        // Arrival mode is switched off unless REQUEST_NOW_ENABLES_DEPARTURE is configured false.
        if (AppConfig.getInstance().getBoolean("REQUEST_NOW_ENABLES_DEPARTURE", true)) {
            this.fragment.searchHelper.setArriveBy(false);
        }
        // The view state is refreshed before the location mode is set to ANY.
        this.fragment.updateViewState();
        this.fragment.request.setMode(LocationMode.ANY);
    }
}
