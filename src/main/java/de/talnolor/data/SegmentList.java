package de.talnolor.data;

import java.util.List;

/**
 * Axes are Location2 values, the type that Segment.getAxis returns.
 */
public interface SegmentList {

    List<Location2> getAxes();

    List<Segment> getSegmentsFor(Location2 axis);

    void setNames(List<String> names);

    List<Segment> getSegments();

}
