package de.talnolor.push;

import android.content.Context;
import android.net.Uri;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;

import es.treenovum.desktop_app.ui.R;

/**
 * Makes the links that open a trip or a location in the app ("import" links of the inter-app
 * scheme, which InterAppParser reads back), and hands them to a callback.
 */
public class InterAppLinkSender {

    private final Context context;

    public InterAppLinkSender(Context context) {
        this.context = context;
    }

    /**
     * A trip link carries the request that rebuilds the connection, with its reconstruction
     * context.
     */
    public void sendTrip(Itinerary connection, boolean landingPage, PushCallback callback) {
        try {
            ConnectionRequest request = new ConnectionRequest(connection.getFirstSection().getLocation(),
                    connection.getLastSection().getLocation(), connection.getDeparture());
            request.setReconstructionContext(connection.getReconstructionContext());
            callback.onSuccess(importLink().appendQueryParameter("mode", "conrec")
                    .appendQueryParameter("vh", request.toPayload()).build().toString());
        } catch (RuntimeException e) {
            callback.onError(context.getString(R.string.haf_error_unknown));
        }
    }

    public void sendLocation(GeoLocation location, PushCallback callback) {
        if (location == null || location.getIdentifier() == null) {
            callback.onError(context.getString(R.string.haf_error_unknown));
            return;
        }
        callback.onSuccess(importLink().appendQueryParameter("mode", "loc")
                .appendQueryParameter("name", location.getName())
                .appendQueryParameter("lid", location.getIdentifier()).build().toString());
    }

    private Uri.Builder importLink() {
        return new Uri.Builder().scheme(context.getString(R.string.haf_inter_app_scheme)).authority("import");
    }
}
