/*
 * Click handler for the search button on the event details screen: it records a tracking event,
 * then has the owning screen plan a trip to the event.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class PlanTripClickListener implements View.OnClickListener {

    final EventDetailsScreen owner;

    PlanTripClickListener(EventDetailsScreen eventDetailsScreen) {
        owner = eventDetailsScreen;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("events-plantrip-pressed", new TrackingProperty[0]);
        owner.planTripToEvent();
    }
}
