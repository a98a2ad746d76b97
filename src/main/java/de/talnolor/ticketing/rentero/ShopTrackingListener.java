package de.talnolor.ticketing.rentero;

import de.rendavia.mticket.w;
import de.talnolor.ticketing.TicketUpdateCallback;

import java.math.BigDecimal;

public class ShopTrackingListener extends w {

    private TicketUpdateCallback tracker;
    public ShopTrackingListener(TicketUpdateCallback tracker) {
        this.tracker = tracker;
    }

    @Override
    public void a(String event) {
        if (tracker != null)
            tracker.onTicketChanged("button-" + event, null);
    }

    @Override
    public void a(String event, String payload) {
        if (tracker != null)
            tracker.onTicketChanged("listitem-" + event, payload);
    }

    @Override
    public void a(String event, BigDecimal amount) {
        if (tracker != null)
            tracker.onTicketChanged("sale-" + event, amount.toString());
    }
}
