package de.talnolor.maps.item;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;

/**
 * Map item anchored at a single geographical point that is fixed when the item is built.
 */
public class PointItem extends MapItem {

    private GeoPoint point;

    public PointItem(@NonNull GeoPoint point) {
        this.point = point;
    }

    /**
     * The geographical location of this map item
     *
     * @return A {@link GeoPoint}
     */
    public GeoPoint getPoint() {
        return point;
    }
}
