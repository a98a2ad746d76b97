/*
 * Forwards the ticketing library's tracking events to an app update callback and prefixes each
 * event name by its kind. Plain events carry no payload, events with a parameter pass their text,
 * and events with an amount pass the amount's string form. Events are dropped when no callback is
 * set.
 */
package de.talnolor.ticketing.rentero;

import de.rendavia.mticket.ExternalCustomTracker;
import de.talnolor.ticketing.TicketUpdateCallback;

import java.math.BigDecimal;

public class ShopTrackingListener extends ExternalCustomTracker {

    private TicketUpdateCallback tracker;
    public ShopTrackingListener(TicketUpdateCallback tracker) {
        this.tracker = tracker;
    }

    @Override
    public void track(String event) {
        if (tracker != null)
            tracker.onTicketChanged("button-" + event, null);
    }

    @Override
    public void trackWithParam(String event, String payload) {
        if (tracker != null)
            tracker.onTicketChanged("listitem-" + event, payload);
    }

    @Override
    public void trackWithAmount(String event, BigDecimal amount) {
        if (tracker != null)
            tracker.onTicketChanged("sale-" + event, amount.toString());
    }
}
