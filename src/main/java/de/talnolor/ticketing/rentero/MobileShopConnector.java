package de.talnolor.ticketing.rentero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.rendavia.mticket.d_2;
import de.rendavia.mticket.e_2;
import de.rendavia.mticket.s_2;
import de.talnolor.data.Marker;
import de.talnolor.data.TicketInfo;
import de.talnolor.ticketing.TicketUpdateCallback;
import de.talnolor.ticketing.TicketingFactory;
import de.talnolor.ticketing.TicketingProvider;

public class MobileShopConnector extends TicketingProvider {

    @Override
    public void setTicketingEnabled(@NonNull Context context, @NonNull String backendId, String cfgString, String identifier, boolean setProductsVisible) {
        if (cfgString != null && identifier != null) {
            s_2.a(context, backendId, cfgString, identifier);
        }
        s_2.a(context, backendId);
        s_2.a(context, true);
        s_2.b(context, true);

        if (setProductsVisible) {
            s_2.a(backendId, new Intent(context, EosStationFinderBridge.class));
        }
    }

    @Override
    public void requestTicketUpdate(@NonNull Context ctx, de.talnolor.ticketing.TicketUpdateCallback resTracker, @NonNull String trackerOid) {
        ShopTrackingListener tracker = new ShopTrackingListener(resTracker);
        s_2.a(ctx, trackerOid, tracker);
    }

    @Override
    public void openTicketDialog(@NonNull Activity activity, int i) {
        switch (i) {
            case 5:
                s_2.b(activity);
                break;
            case 1:
                s_2.c(activity);
                break;
            default:
                s_2.a(activity, true);
                break;
        }
    }

    @Override
    public void setActivityOption(Activity activity, boolean s) {
        s_2.b(activity, s);
    }

    @Override
    public void openTicket(@NonNull Activity ctx, @NonNull de.talnolor.data.TicketInfo ticket) {
        Marker ticketing = TicketingFactory.createTicketingHandler(ctx, ticket);
        if (ticketing != null && ticketing instanceof RenteroTicket) {
            RenteroTicket ticketeos = (RenteroTicket) ticketing;
            if (ticketeos.isSingleTrip()) {
                s_2.a(ctx, (d_2) ticketeos, false);
            } else {
                s_2.a(ctx, (e_2) ticketeos, false);
            }
        }
    }

    @Override
    public boolean canHandleTicket(@NonNull Context ctx, @NonNull de.talnolor.data.TicketInfo ticket) {
        Marker ticketing = TicketingFactory.createTicketingHandler(ctx, ticket);
        if (ticketing != null && ticketing instanceof d_2) {
            return s_2.a(ctx, (d_2) ticketing);
        }
        return false;
    }
}
