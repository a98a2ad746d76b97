package de.talnolor.utils;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;

import java.util.Comparator;

/**
 * Orders GeoLocation objects by ascending distance from origin. It is a raw Comparator, so any other
 * element type fails the cast in compare.
 */
public class DistanceComparator implements Comparator {

    private final GeoPoint origin;

    /**
     * Create a new DistanceComparator object.
     *
     * @param origin Coordinates to calculate the distance to
     */
    public DistanceComparator(GeoPoint origin) {
        this.origin = origin;
    }

    /**
     * Compare the distance between two {@link GeoLocation} objects
     *
     * @param l1 the first Location
     * @param l2 the second Location
     * @return negative if the first location is closer or positive if the second location is closer
     */
    @Override
    public int compare(Object l1, Object l2) {
        return compareDistance((GeoLocation) l1, (GeoLocation) l2);
    }

    public int compareDistance(GeoLocation l1, GeoLocation l2) {
        int distance1 = Math.abs(GeoUtils.distanceMeters(origin, l1.getCoordinate()));
        int distance2 = Math.abs(GeoUtils.distanceMeters(origin, l2.getCoordinate()));

        // Both distances are whole meters and never negative, so their difference gives the order.
        // They are recomputed on every comparison.
        return distance1 - distance2;
    }
}
