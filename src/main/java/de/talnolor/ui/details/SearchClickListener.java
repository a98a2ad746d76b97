/*
 * Forwards a click on its view to the controller, which opens the trip planner; the clicked view
 * itself is not used.
 */
package de.talnolor.ui.details;

import android.view.View;

/**
 * Opens the trip planner for the journey.
 */
class SearchClickListener implements View.OnClickListener {
    final JourneyDetailsController controller;

    SearchClickListener(JourneyDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.startTripPlanner();
    }
}
