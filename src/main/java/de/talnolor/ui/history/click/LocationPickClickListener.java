package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.picker.callback.ItemListener;
import de.talnolor.ui.takemethere.view.LocationClickListener;

/**
 * Simple click callback for selecting a location from an external list.
 * <p>
 * The behaviour to be applied on the selected item has to be provided by the
 * associated {@link ItemListener} to which the location is returned as result.
 *
 * @see de.talnolor.data.takemethere.TakeMeThereItem
 * @see LocationClickListener
 * @see ItemListener
 */
public class LocationPickClickListener implements LocationClickListener {

    ItemListener listener;

    public LocationPickClickListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationClick(View v, TakeMeThereItem selected) {
        // Only the item's location is passed on, with a fixed type value. The listener must not be
        // null.
        listener.onItemPicked(selected.getLocation(), 10000);
    }
}
