/*
 * Turns ticket change callbacks into prefixed tracking events. The constructor's name is the
 * prefix and the ticket id is the value; a non-null url is attached as the property "value".
 */
package de.talnolor.tracking;

import de.talnolor.ticketing.TicketUpdateCallback;

public class TrackingEventForwarder implements TicketUpdateCallback {

    private String name;

    public TrackingEventForwarder(String name) {
        this.name = name;
    }

    @Override
    public void onTicketChanged(String id, String url) {
        if (url == null) {
            TrackingManager.trackPrefixedEvent(name, id);
        } else {
            TrackingManager.trackPrefixedEvent(name, id, new TrackingProperty("value", url));
        }
    }
}
