/*
 * Turns marker taps and info window taps on the Google map into events for the owner's listener.
 * The owner resolves each marker to a location, a schedule, or both, and each object found yields
 * its own event.
 */
package de.talnolor.maps.component.google;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.ScheduledItem;

/**
 * Listener for taps and selections on map markers.
 */
class GoogleMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

    final GoogleMapComponent owner;

    GoogleMarkerClickListener(GoogleMapComponent comp) {
        this.owner = comp;
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        GeoLocation location = owner.getLocation(marker);
        // A tap on the info window of a marker with a known location sends onPolylineDeselected
        // for that location.
        if (owner.eventListener != null && location != null) {
            owner.eventListener.onPolylineDeselected(new JourneyItem(location));
        }
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // When marker.isInfoWindowShown() holds, the tap is consumed at once and no event is sent.
        if (marker.isInfoWindowShown()) {
            return true;
        }
        GeoLocation location = owner.getLocation(marker);
        if (owner.eventListener != null && location != null) {
            // Returning false hands the tap back to the map's default marker handling and skips
            // the schedule check below.
            if (owner.isReachStart(location)) {
                return false;
            } else {
                owner.eventListener.onPolylineSelected(new JourneyItem(location));
            }
        }
        TrainJourney schedule = owner.getSchedule(marker);
        if (owner.eventListener != null && schedule != null) {
            owner.eventListener.onMarkerSelected(new ScheduledItem(schedule));
        }
        // The tap is consumed even when neither a location nor a schedule was found.
        return true;
    }

}
