/*
 * Presents one event to a map overlay as a single-entry segment list: the event's axis is the only
 * location and the event itself is the only segment, both read from the owning screen's event
 * field on each call.
 */
package de.talnolor.ui.events;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.Segment;
import de.talnolor.data.SegmentList;

import java.util.ArrayList;
import java.util.List;

class EventDetailsDataSource implements SegmentList {

    final EventDetailsScreen owner;

    EventDetailsDataSource(EventDetailsScreen eventDetailsScreen) {
        owner = eventDetailsScreen;
    }

    @Override
    public List<GeoLocation> getAxes() {
        List<GeoLocation> l = new ArrayList<>();
        l.add(owner.event.getAxis());
        return l;
    }

    @Override
    public void setNames(List<String> names) {
        // NOOP
    }

    @Override
    public List<Segment> getSegments() {
        List<Segment> segments = new ArrayList<>();
        segments.add(owner.event);
        return segments;
    }

    /**
     * Returns null for every location; no per-location lookup is offered.
     */
    @Override
    public List<Segment> getSegmentsFor(GeoLocation location) {
        return null;
    }

}
