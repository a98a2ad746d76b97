package de.talnolor.location.picker;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * Receives a location picked for a request (from a search, the map, a list, NFC ...); the request
 * code tells the caller which input it was picked for. A null location means nothing was picked.
 * Callers use either name: an implementation overrides one of the two, which the other hands on to.
 */
public interface AddressPickListener {

    default void onLocationPicked(@Nullable GeoLocation location, int requestCode) {
        onAddressPicked(location, requestCode);
    }

    default void onAddressPicked(@Nullable GeoLocation location, int requestCode) {
        onLocationPicked(location, requestCode);
    }
}
