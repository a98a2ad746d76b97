package de.talnolor.maps.view.listener;

/**
 * Told when a gesture has moved the map: the new center in microdegrees, the zoom and the heading.
 */
public interface MapGestureListener {
    void onGesture(int latitudeE6, int longitudeE6, int zoom, float heading);
}
