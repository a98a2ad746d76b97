package de.talnolor.positioning.geocoding;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;

/**
 * Receives the location found for a position.
 */
public interface GeocodeListener {
    void onLocationFound(@NonNull Location2 match);
}
