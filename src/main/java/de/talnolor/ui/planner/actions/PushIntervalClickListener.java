package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

/**
 * The interval push button sets up an alarm for the whole connection list.
 */
class PushIntervalClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;

    PushIntervalClickListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-overview-intervalpush-pressed");
        planner.onPushButtonClick();
    }
}
