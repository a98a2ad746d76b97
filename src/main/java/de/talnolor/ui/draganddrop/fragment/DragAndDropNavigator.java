/*
 * Adapts an ItemListener for location requests: requestLocation forwards the location to
 * onItemPicked together with a fixed second argument, 10000.
 */
package de.talnolor.ui.draganddrop.fragment;

import de.talnolor.data.GeoLocation;
import de.talnolor.picker.callback.ItemListener;

public class DragAndDropNavigator {
    private ItemListener navigator;

    public DragAndDropNavigator(ItemListener listener) {
        this.navigator = listener;
    }

    public void requestLocation(GeoLocation location) {
        navigator.onItemPicked(location, 10000);
    }

}
