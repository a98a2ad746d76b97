package de.talnolor.locating;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;

/**
 * The position the nearby locations of a page were found for.
 */
public class LocationResult {
    @Nullable
    private final GeoPoint location;

    public LocationResult(@Nullable GeoPoint location) {
        this.location = location;
    }

    @Nullable
    public GeoPoint getLocation() {
        return location;
    }
}
