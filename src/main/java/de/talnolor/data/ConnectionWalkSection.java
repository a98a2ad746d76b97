package de.talnolor.data;

import java.util.Vector;

public interface ConnectionWalkSection extends Section2 {
    int getDistance();

    ConnectionWalkSection getMapData();

    SectionStop getEndStop();

    boolean hasStops();

    Section2 getSection();

    TalnolorDataTypes.IVGisType getGisType();

    Vector<GisElement> getGisElements();

    String getGisContext();

    boolean isHidden();

    boolean isCompactWalk();

    /** Traffic incidents along the walk. */
    java.util.List<Location2> getTraffic();
}
