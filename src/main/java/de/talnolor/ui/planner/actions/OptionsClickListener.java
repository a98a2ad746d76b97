/*
 * On tap, logs an event, opens the options and then refreshes the options panel from the current
 * request.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class OptionsClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    OptionsClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-options-pressed");
        this.fragment.openOptions();
        this.fragment.updateOptionsPanel();
    }
}
