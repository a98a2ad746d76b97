package de.talnolor.data;

import java.util.List;
import java.util.Vector;

/**
 * A route target (a section) that also keeps the route drawn for it: the route data carried over
 * between updates, the GIS segments of a GIS route request and the route of a journey search.
 */
public interface RouteSink {

    Object getRouteData();

    void setRouteData(Object routeData);

    void setGisSegments(Vector<GisElement> segments);

    /** The places of the route found for the section's text, in their order. */
    void addRoute(List<GeoPoint> route);
}
