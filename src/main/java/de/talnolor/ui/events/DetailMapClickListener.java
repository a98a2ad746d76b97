/*
 * Click handler for the map button on the event details screen: it first records a tracking event,
 * then asks the owning screen to open its detail map.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class DetailMapClickListener implements View.OnClickListener {

    final EventDetailsScreen owner;

    DetailMapClickListener(EventDetailsScreen eventDetailsScreen) {
        owner = eventDetailsScreen;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("events-detailmap-pressed", new TrackingProperty[0]);
        owner.showDetailMap();
    }
}
