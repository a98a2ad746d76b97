package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.history.adapter.OnItemClickListener;

/**
 * Click callback for all actions, which are performed when selecting a location-item from the history.
 * <p>
 * This listener will track the click to 'history-location-selected' or 'favorite-location-selected',
 * depending on the favorite flag set at the item, which has been clicked.
 *
 * @see OnItemClickListener
 * @see TrackingManager
 */
public abstract class LocationHistoryClickListener implements OnItemClickListener<GeoLocation> {

    /**
     * Null when the no-arg constructor is used; subclasses that use host need the other
     * constructor.
     */
    protected TalnolorActivityHost host;

    public LocationHistoryClickListener() {
    }

    public LocationHistoryClickListener(TalnolorActivityHost owner) {
        this.host = owner;
    }

    @Override
    public void onItemClick(@NonNull View v, @NonNull HistoryItem<GeoLocation> selected) {
        // Every subclass gets this tracking, so tracking the click again in a subclass would count
        // it twice.
        TrackingManager.trackEvent(selected.isFavorite() ? "favorite-location-selected" : "history-location-selected", new TrackingProperty[0]);

        onLocationClicked(v, selected.getItem());
    }

    /**
     * Receives the unwrapped location; the entry's favorite flag is no longer available here.
     */
    protected abstract void onLocationClicked(@NonNull View v, GeoLocation selected);
}
