package de.talnolor.data;

import java.util.List;

/**
 * Axes are GeoLocation values, the type that Segment.getAxis returns.
 */
public interface SegmentList {

    List<GeoLocation> getAxes();

    List<Segment> getSegmentsFor(GeoLocation axis);

    void setNames(List<String> names);

    List<Segment> getSegments();

}
