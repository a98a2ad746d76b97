package de.talnolor.data;

/**
 * getAxis returns the same GeoLocation type that SegmentList.getAxes lists.
 */
public interface Segment extends LocationItem {

    String getSegmentName();

    String getSegmentId();

    String getSegmentNote();

    GeoLocation getAxis();

    CurrentTime getBounds();

    String getSegmentCode();

}
