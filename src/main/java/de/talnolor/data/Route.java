/*
 * Holds a header and a GeoLocation vector, set only by same-package code such as RouteBuilder.
 */
package de.talnolor.data;

import java.util.Vector;

public class Route {
    Vector<GeoLocation> connections;
    RouteHeader header;

    Route() {}

    public RouteHeader getHeader() {
        return header;
    }

    public Vector<GeoLocation> getConnections() {
        return connections;
    }
}
