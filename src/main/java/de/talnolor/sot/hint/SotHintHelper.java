package de.talnolor.sot.hint;

import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionSet;

/**
 * Shows the search-on-trip hint above a connection list: visible while the list's request starts
 * on a trip.
 */
public class SotHintHelper {

    private final TalnolorActivityHost host;
    private final View layout;

    public SotHintHelper(TalnolorActivityHost host, View layout) {
        this.host = host;
        this.layout = layout;
    }

    public void setConnections(ConnectionSet connections) {
        boolean onTrip = connections != null && connections.getRequestParams() != null
                && connections.getRequestParams().isSearchOnTrip();
        if (layout != null) layout.setVisibility(onTrip ? View.VISIBLE : View.GONE);
    }
}
