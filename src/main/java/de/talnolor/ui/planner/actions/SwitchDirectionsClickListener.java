/*
 * Swaps origin and destination on the request screen, updates the time and options displays, and
 * resolves the request time again. It then sets the location mode to LAST_LOCATION.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.LocationMode;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.utils.SearchTimeHelper;

class SwitchDirectionsClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    SwitchDirectionsClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-switchdirections-pressed");
        clearRequestFields();
        updateDirectionButton();
        this.fragment.request.setMode(LocationMode.LAST_LOCATION);
    }

    private void clearRequestFields() {

        // The request is reversed first so the departure time, time display and options panel are
        // recomputed for the swapped trip.
        this.fragment.connection.reverse();
        this.fragment.updateDepartureTime();
        this.fragment.updateTimeDisplay();
        this.fragment.updateOptionsPanel();
    }

    private void updateDirectionButton() {

        // The request time is passed through SearchTimeHelper.resolveSearchTime and stored back.
        this.fragment.requestHelper.setRequestTime(SearchTimeHelper.resolveSearchTime(this.fragment.requestHelper.getRequestTime()));
    }
}
