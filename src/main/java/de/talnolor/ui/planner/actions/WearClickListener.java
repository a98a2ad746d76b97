/*
 * Sends the current connection to the watch dashboard after logging a tracking event;
 * WearResultCallback reports success or failure.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.wear.WearDataSync;

class WearClickListener implements View.OnClickListener {
    final ConnectionDetailsFragment fragment;

    WearClickListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        TrackingManager.trackEvent("pin2watch-pressed");

        WearDataSync.getInstance().sendDashboardConnection(this.fragment.connection, new WearResultCallback(this));
    }
}
