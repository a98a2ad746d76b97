package de.talnolor.maps.location;

import android.support.annotation.NonNull;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.item.MapItem;

/**
 * Adapter for {@link MapEventListener} to make it easier to implement only event
 * that are needed.
 */
public class MapEventAdapter implements MapEventListener {

    /**
     * Every method here is an empty no-op. Subclasses override only the events they handle and
     * need no super call.
     */
    @Override
    public void onCameraMoved(@NonNull MapViewport mapViewport) {
        //Not needed
    }

    @Override
    public void onItemTapped(@NonNull MapItem holder, @NonNull PointItem tappedItem) {
        //Not needed
    }

    @Override
    public void onMarkerSelected(@NonNull ScheduledItem selectedMarker) {
        //Not needed
    }

    @Override
    public void onPolylineSelected(@NonNull JourneyItem selectedPolyline) {
        //Not needed
    }

    @Override
    public void onPolylineDeselected(@NonNull JourneyItem deselectedPolyline) {
        //Not needed
    }

    @Override
    public void onOverlayAdded(@NonNull PointItem addedItem) {
        //Not needed
    }

    @Override
    public void onOverlayRemoved(@NonNull PointItem removedItem) {
        //Not needed
    }

    @Override
    public void onMapCleared() {
        //Not needed
    }
}
