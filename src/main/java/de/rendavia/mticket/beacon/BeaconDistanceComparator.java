/*
 * Orders beacons by ascending estimated distance, so the first element after sorting is the
 * nearest; non-Beacon arguments throw ClassCastException.
 */
package de.rendavia.mticket.beacon;

import java.util.Comparator;

/**
 * Compares beacons with their distance
 *
 */
public final class BeaconDistanceComparator implements Comparator {
    /**
     * Compare by distance
     */
    @Override
    public final int compare(Object obj1, Object obj2) {
        Beacon b1 = (Beacon) obj1;
        Beacon b2 = (Beacon) obj2;

        if (b1.getDistance() < b2.getDistance()) {
            return -1;
        } else if (b1.getDistance() > b2.getDistance()) {
            return 1;
        }
        return 0;
    }
}
