/*
 * Declares a walking section of an itinerary with its distance, end stop, GIS type, elements and
 * context, and traffic along it. It also says whether the walk is hidden or compact.
 */
package de.talnolor.data;

import java.util.Vector;

public interface ConnectionWalkSection extends ItinerarySection {
    int getDistance();

    ConnectionWalkSection getMapData();

    SectionStop getEndStop();

    boolean hasStops();

    ItinerarySection getSection();

    TalnolorDataTypes.IVGisType getGisType();

    Vector<GisElement> getGisElements();

    String getGisContext();

    boolean isHidden();

    boolean isCompactWalk();

    /** Traffic incidents along the walk. */
    java.util.List<GeoLocation> getTraffic();
}
