/*
 * Connects the app's generic ticketing provider calls to an external mobile ticketing library.
 * Backend setup, tracking, screen choice and single-ticket display each become one or more static
 * library calls. App tickets are wrapped through the ticketing factory, and only wrappers of this
 * package's ticket class are shown. The connector itself holds no state.
 */
package de.talnolor.ticketing.rentero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.rendavia.mticket.TmsProductSource;
import de.rendavia.mticket.TmsReferenceSource;
import de.rendavia.mticket.RenteroLibrary;
import de.talnolor.data.Marker;
import de.talnolor.data.TicketInfo;
import de.talnolor.ticketing.TicketUpdateCallback;
import de.talnolor.ticketing.TicketingFactory;
import de.talnolor.ticketing.TicketingProvider;

public class MobileShopConnector extends TicketingProvider {

    @Override
    public void showTicketNotification(@NonNull Context context, @NonNull String backendId, String cfgString, String identifier, boolean setProductsVisible) {
        // The backend configuration is passed only when both the config string and the identifier
        // are given; otherwise the backend is registered without it.
        if (cfgString != null && identifier != null) {
            RenteroLibrary.configureBackend(context, backendId, cfgString, identifier);
        }
        RenteroLibrary.registerBackend(context, backendId);
        RenteroLibrary.syncProducts(context, true);
        RenteroLibrary.refreshProducts(context, true);

        if (setProductsVisible) {
            RenteroLibrary.handleIntentResult(backendId, new Intent(context, EosStationFinderBridge.class));
        }
    }

    @Override
    public void requestTicketUpdate(@NonNull Context ctx, de.talnolor.ticketing.TicketUpdateCallback resTracker, @NonNull String trackerOid) {
        // Each call installs a new listener for the tracker id, which forwards library events to
        // the given callback.
        ShopTrackingListener tracker = new ShopTrackingListener(resTracker);
        RenteroLibrary.setTrackingListener(ctx, trackerOid, tracker);
    }

    @Override
    public void openTicketDialog(@NonNull Activity activity, int i) {
        // Dialog code 5 opens the dashboard, 1 opens the dashboard or ticket list, and any other
        // value opens the product list; for example 3 falls through to the product list.
        switch (i) {
            case 5:
                RenteroLibrary.showDashboard(activity);
                break;
            case 1:
                RenteroLibrary.showDashboardOrTicketList(activity);
                break;
            default:
                RenteroLibrary.showProductListScreen(activity, true);
                break;
        }
    }

    @Override
    public void setTicketingEnabled(Activity activity, boolean s) {
        RenteroLibrary.showInfoScreen(activity, s);
    }

    @Override
    public void openTicket(@NonNull Activity ctx, @NonNull de.talnolor.data.TicketInfo ticket) {
        Marker ticketing = TicketingFactory.createTicketingHandler(ctx, ticket);
        // A null or foreign handler shows nothing. Single-trip tickets are shown as a product, all
        // others as a product relation.
        if (ticketing != null && ticketing instanceof RenteroTicket) {
            RenteroTicket ticketeos = (RenteroTicket) ticketing;
            if (ticketeos.isSingleTrip()) {
                RenteroLibrary.showProduct(ctx, (TmsProductSource) ticketeos, false);
            } else {
                RenteroLibrary.showProductRelation(ctx, (TmsReferenceSource) ticketeos, false);
            }
        }
    }

    @Override
    public boolean canHandleTicket(@NonNull Context ctx, @NonNull de.talnolor.data.TicketInfo ticket) {
        Marker ticketing = TicketingFactory.createTicketingHandler(ctx, ticket);
        // Returns the library's purchase result; a handler that is not a product source yields
        // false without calling the library.
        if (ticketing != null && ticketing instanceof TmsProductSource) {
            return RenteroLibrary.purchaseProduct(ctx, (TmsProductSource) ticketing);
        }
        return false;
    }
}
