/*
 * Holds a polyline's points; getPoints hands out the stored vector itself.
 */
package de.talnolor.data;

import java.util.Vector;

public class Polyline {
    private Vector<GeoPoint> points;

    public Vector<GeoPoint> getPoints() {
        return points;
    }
}
