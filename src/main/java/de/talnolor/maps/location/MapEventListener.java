package de.talnolor.maps.location;

import android.support.annotation.NonNull;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.item.MapItem;

/**
 * Receives map camera, tap, selection and overlay events. Implement MapEventAdapter instead to
 * override only the events a class needs.
 */
public interface MapEventListener {
    void onCameraMoved(@NonNull MapViewport viewport);

    void onItemTapped(MapItem holder, @NonNull PointItem tappedItem);

    /**
     * Called when a marker is selected.
     * selectedMarker must never be null
     */
    void onMarkerSelected(@NonNull ScheduledItem selectedMarker);

    /**
     * Called when a polyline is selected.
     * selectedPolyline must never be null
     */
    void onPolylineSelected(@NonNull JourneyItem selectedPolyline);

    /**
     * Called when item is added to the map view
     */
    void onOverlayAdded(@NonNull PointItem addedItem);

    /**
     * Counterpart to onPolylineSelected; receives the polyline that has just lost its selection.
     */
    void onPolylineDeselected(@NonNull JourneyItem deselectedPolyline);

    void onOverlayRemoved(@NonNull PointItem removedItem);

    /**
     * Called when map is cleared
     */
    void onMapCleared();

    /**
     * The padding of the map has changed.
     */
    default void onLayoutChanged() {
    }
}
