/*
 * Turns marker selections and taps on the fragment's map view into layout listener events. Each
 * marker is looked up as a location, a schedule, or both. For a tapped location, the info window
 * is shown or hidden before any event is sent.
 */
package de.talnolor.maps.component.listeners;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.view.listener.MarkerSelectListener;
import de.talnolor.maps.view.listener.MarkerTapListener;
import de.talnolor.maps.engine.overlay.MapObject;

/**
 * Listener for taps and selections on map markers.
 */
class MarkerClickListener implements MarkerSelectListener, MarkerTapListener {

    final MapFragment owner;

    MarkerClickListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMarkerSelected(MapObject object) {
        GeoLocation location = owner.findProductForMarker(object);
        if (owner.layoutListener != null && location != null) {
            owner.layoutListener.onPolylineDeselected(new JourneyItem(location));
        }
    }

    @Override
    public boolean onMarkerTapped(MapObject object) {
        GeoLocation location = owner.findProductForMarker(object);
        if (owner.layoutListener != null && location != null) {
            // When shouldHideFlyout holds, the info window is shown and false is returned, so this
            // tap sends no selection or schedule event.
            if (owner.shouldHideFlyout(location)) {
                owner.mapView.getInfoWindowHandler().show(owner.mapView, object);
                return false;
            } else {
                owner.mapView.getInfoWindowHandler().hide(owner.mapView);
                owner.layoutListener.onPolylineSelected(new JourneyItem(location));
            }
        }
        TrainJourney schedule = owner.findLocationForMarker(object);
        if (owner.layoutListener != null && schedule != null) {
            owner.layoutListener.onMarkerSelected(new ScheduledItem(schedule));
        }
        // The tap is consumed even when neither lookup found anything.
        return true;
    }
}
