package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.picker.callback.ItemListener;

/**
 * A more flexible click listener for a location-item. The behaviour to apply
 * has to be implemented by the associated ItemListener itself, e.g. to be able to
 * return the selected location to the caller.
 *
 * @see LocationHistoryClickListener
 * @see ItemListener
 */
public class LocationItemClickListener extends LocationHistoryClickListener {

    /**
     * Must not be null; onLocationClicked calls it without a check.
     */
    private ItemListener listener;

    public LocationItemClickListener(TalnolorActivityHost owner, ItemListener listener) {
        super(owner);
        this.listener = listener;
    }

    @Override
    protected void onLocationClicked(@NonNull View v, GeoLocation selected) {
        // The same type value, 10000, is passed for every location.
        listener.onItemPicked(selected, 10000);
    }
}
