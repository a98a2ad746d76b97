package de.talnolor.ui.history.click;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.picker.callback.ItemListener;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.adapter.LocationSelectListener;

/**
 * A location picked from a list is handed to the item listener, like a picked history location.
 */
public class HistoryClickListener implements LocationSelectListener {
    protected final TalnolorActivityHost host;
    private final ItemListener listener;

    public HistoryClickListener(TalnolorActivityHost host, ItemListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onLocationSelected(GeoLocation location) {
        TrackingManager.trackEvent("history-location-selected");
        listener.onItemPicked(location, 10000);
    }
}
