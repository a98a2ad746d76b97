package de.talnolor.data;

import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

/**
 * Something whose route (stops, polyline) a map overlay can load afterwards: a section or a
 * journey. BatchLoader loads every target that is not loaded yet; the request tasks hand the
 * loaded journeys or GIS route back through setResult / setGisData.
 */
public interface RouteTarget {

    /** Stores the journeys a journey request found for this target. */
    void setResult(List<Journey> journeys);

    boolean isLoaded();

    /** Starts loading; the listener hears onRequestFinished when done (also if nothing is to load). */
    void load(HciTaskFactory factory, JourneyChangeListener listener);

    /** Stores the GIS route a route request found for this target; null if none was found. */
    void setGisData(GisElement gis);
}
