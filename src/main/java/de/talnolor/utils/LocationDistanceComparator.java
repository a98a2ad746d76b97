package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;
import de.talnolor.positioning.LocationResult;

import java.util.Comparator;

/**
 * Orders locations nearest to a position first.
 */
public class LocationDistanceComparator implements Comparator<Location2> {

    @NonNull
    private final LocationResult position;

    public LocationDistanceComparator(@NonNull LocationResult position) {
        this.position = position;
    }

    @Override
    public int compare(Location2 first, Location2 second) {
        return Double.compare(distance(first), distance(second));
    }

    private double distance(Location2 location) {
        return GeoUtils.distanceMeters(position.getPosition(), location.getCoordinate());
    }
}
