/*
 * Filters a fixed list of segments by name: setNames stores the names to leave out, and
 * getSegments, on which getAxes and getSegmentsFor build, redoes the filtering on each call, so a
 * new setNames takes effect at once.
 */
package de.talnolor.hci.parser;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Segment;
import de.talnolor.data.SegmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of a board. The names set are the categories left out: the segments and places listed
 * are those of the other categories.
 */
public class HciEventList implements SegmentList {

    /**
     * The list passed to the constructor is kept as is, so later changes to it show in every
     * result.
     */
    private final List<Segment> all;
    private List<String> excluded = new ArrayList<>();

    public HciEventList(List<Segment> segments) {
        this.all = segments;
    }

    @Override
    public List<GeoLocation> getAxes() {
        List<GeoLocation> axes = new ArrayList<>();
        for (Segment segment : getSegments()) {
            // contains compares with equals, so each axis appears once, in the order its first
            // shown segment brings it.
            if (!axes.contains(segment.getAxis())) {
                axes.add(segment.getAxis());
            }
        }
        return axes;
    }

    @Override
    public List<Segment> getSegmentsFor(GeoLocation axis) {
        List<Segment> found = new ArrayList<>();
        for (Segment segment : getSegments()) {
            if (segment.getAxis().equals(axis)) {
                found.add(segment);
            }
        }
        return found;
    }

    @Override
    public void setNames(List<String> names) {
        // null clears the filter: with an empty list every segment is shown.
        excluded = names != null ? names : new ArrayList<String>();
    }

    @Override
    public List<Segment> getSegments() {
        List<Segment> shown = new ArrayList<>();
        for (Segment segment : all) {
            // Example: segments named A, B, A with excluded [A] leave only the B segment.
            if (!excluded.contains(segment.getSegmentName())) {
                shown.add(segment);
            }
        }
        return shown;
    }
}
