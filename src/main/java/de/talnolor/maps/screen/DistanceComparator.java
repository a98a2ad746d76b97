/*
 * Orders map markers by the distance the owning StationListFragment reports for each marker's
 * location, nearest first. StationLoadCallback sorts loaded markers with it.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapMarker;

import java.util.Comparator;

class DistanceComparator implements Comparator {
    final StationListFragment screen;

    DistanceComparator(final StationListFragment screen) {
        this.screen = screen;
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareByDistance((MapMarker)lhs, (MapMarker)rhs);
    }

    public int compareByDistance(MapMarker lhs, MapMarker rhs) {
        GeoLocation location1 = lhs.getLocation();
        GeoLocation location2 = rhs.getLocation();
        // A negative result puts lhs first, so 300 m against 1200 m gives -900.
        return this.screen.getDistance(location1) - this.screen.getDistance(location2);
    }
}
