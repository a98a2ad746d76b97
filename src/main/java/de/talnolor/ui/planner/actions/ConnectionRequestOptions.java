package de.talnolor.ui.planner.actions;

import de.talnolor.app.InputSource;
import de.talnolor.data.request.LocationMode;
import de.talnolor.data.request.RequestOptions;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * The request screen's search trigger. A change of the request reports its location mode here;
 * when the input source and the search trigger allow it and the request is complete, the search
 * starts at once.
 */
class ConnectionRequestOptions extends RequestOptions {
    final ConnectionRequestScreen fragment;
    final InputSource source;
    private String searchTrigger;

    ConnectionRequestOptions(ConnectionRequestScreen fragment, InputSource source) {
        this.fragment = fragment;
        this.source = source;
    }

    /**
     * The name of the location mode that starts a search, or null for every mode.
     */
    void setSearchTrigger(String searchTrigger) {
        this.searchTrigger = searchTrigger;
    }

    @Override
    public void setMode(LocationMode mode) {
        super.setMode(mode);
        if (source == null || source == InputSource.MANUAL_ONLY) {
            return;
        }
        // Only ANY_INPUT starts a search for any change; LOCATION_INPUT waits for a location.
        if (mode == LocationMode.ANY && source != InputSource.ANY_INPUT) {
            return;
        }
        if (searchTrigger != null && searchTrigger.length() > 0 && !searchTrigger.equals(mode.name())) {
            return;
        }
        ConnectionRequest request = fragment.connection;
        if (request != null && request.getStart() != null && request.getTarget() != null) {
            fragment.startSearch();
        }
    }
}
