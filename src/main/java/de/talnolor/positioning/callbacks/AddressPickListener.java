package de.talnolor.positioning.callbacks;

import de.talnolor.data.GeoLocation;

/**
 * Receives a location picked for a request.
 */
public interface AddressPickListener {
    void onLocationPicked(GeoLocation location, int requestCode);
}
