/*
 * Holds the points of a drawn line in its own copy of the given list; null gives an empty list.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a drawn line.
 */
public class CoordinateList {

    private final List<GeoPoint> points;

    public CoordinateList(List<GeoPoint> points) {
        this.points = points != null ? new ArrayList<>(points) : new ArrayList<GeoPoint>();
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}
