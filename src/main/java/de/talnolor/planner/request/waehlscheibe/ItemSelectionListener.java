/*
 * Request-screen handler for dial events. Only deselection does anything: it asks for a route from
 * the current location to the item.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.utils.CurrentLocationProvider;

class ItemSelectionListener implements DialListener {
    final DialRequestFragment fragment;

    ItemSelectionListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Long presses, which arrive here through DialItemListener, are ignored.
     */
    @Override
    public void onItemSelected(@Nullable TakeMeThereItem item) {
    }

    @Override
    public void onItemDeselected(@Nullable TakeMeThereItem item) {
        // request a route from the current location to the item
        if (item != null) {
            fragment.requestRoute(CurrentLocationProvider.getCurrentLocation(fragment.getContext()), item.getLocation());
        }
    }

    /**
     * A click on the current-location center does nothing on this screen.
     */
    @Override
    public void onAddClick() {
    }
}
