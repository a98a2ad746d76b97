package de.talnolor.data;

/**
 * getAxis returns the same Location2 type that SegmentList.getAxes lists.
 */
public interface Segment extends LocationItem {

    String getSegmentName();

    String getSegmentId();

    String getSegmentNote();

    Location2 getAxis();

    CurrentTime getBounds();

    String getSegmentCode();

}
