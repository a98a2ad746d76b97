/*
 * Sorts locations by their distance in meters from one fixed position, which is measured again
 * through GeoUtils in each comparison.
 */
package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.LocationResult;

import java.util.Comparator;

/**
 * Orders locations nearest to a position first.
 */
public class LocationDistanceComparator implements Comparator<GeoLocation> {

    @NonNull
    private final LocationResult position;

    public LocationDistanceComparator(@NonNull LocationResult position) {
        this.position = position;
    }

    @Override
    public int compare(GeoLocation first, GeoLocation second) {
        // Equal distances give 0; for example, 120 m against 80 m is positive, so the second
        // location sorts first.
        return Double.compare(distance(first), distance(second));
    }

    private double distance(GeoLocation location) {
        return GeoUtils.distanceMeters(position.getPosition(), location.getCoordinate());
    }
}
