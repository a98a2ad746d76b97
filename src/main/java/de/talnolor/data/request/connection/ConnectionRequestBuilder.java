package de.talnolor.data.request.connection;

import android.content.Context;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

import es.treenovum.desktop_app.ui.R;

/**
 * Builds a connection request from the last stored one: with its locations and/or its options,
 * as the constructor asks, and the current time.
 */
public class ConnectionRequestBuilder {

    private static final String KEY = "request";

    private final boolean withLocations;
    private final boolean withOptions;
    private ConnectionRequest request;

    /** Keeps the stored options (the stations to avoid among them) but not the locations. */
    public ConnectionRequestBuilder() {
        this(false, true);
    }

    public ConnectionRequestBuilder(boolean withLocations, boolean withOptions) {
        this.withLocations = withLocations;
        this.withOptions = withOptions;
    }

    private static Preferences prefs() {
        return PreferenceStore.get("connection_request_defaults");
    }

    /** The request the builder works on. */
    public synchronized ConnectionRequest getRequest() {
        if (request == null) {
            ConnectionRequest stored = ConnectionRequest.parse(prefs().get(KEY));
            if (stored == null) {
                request = new ConnectionRequest(null, null, null);
            } else if (withOptions) {
                request = stored;
                if (!withLocations) {
                    request.setOrigin(null);
                    request.setDestination(null);
                    request.clearVias();
                }
            } else {
                request = new ConnectionRequest(withLocations ? stored.getOrigin() : null,
                        withLocations ? stored.getDestination() : null, null);
            }
            request.setTime(null);
        }
        return request;
    }

    public synchronized void setRequest(ConnectionRequest request) {
        this.request = request;
    }

    /** A new request from the builder's request, for now. */
    public ConnectionRequest build() {
        ConnectionRequest result = new ConnectionRequest(getRequest());
        result.setTime(new CurrentTime());
        return result;
    }

    /** Makes the current position the start of the request. */
    public void setStartToCurrentPosition(Context context) {
        GeoLocation current = new GeoLocation(context.getString(R.string.haf_current_position));
        current.setType(98);
        getRequest().setOrigin(current);
    }

    /** Stores the request as the defaults for the next requests. */
    public void store(ConnectionRequest request) {
        if (request == null) return;
        prefs().put(KEY, request.serialize());
        this.request = null;
    }
}
