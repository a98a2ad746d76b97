package de.talnolor.positioning.geocoding;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;

/**
 * Receives the location found for a position.
 */
public interface GeocodeListener {
    void onLocationFound(@NonNull GeoLocation match);
}
