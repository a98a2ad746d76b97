package de.talnolor.positioning.callbacks;

import de.talnolor.data.Location2;

/**
 * Receives a location picked for a request.
 */
public interface AddressPickListener {
    void onLocationPicked(Location2 location, int requestCode);
}
