/*
 * Turns adapter row clicks into navigation requests on the fragment's navigator. History and
 * take-me-there rows request their stored location right away. The current-position row first
 * checks location permission and shows the fragment's permission hint if permission is missing.
 * Every callback does nothing while the fragment has no navigator.
 */
package de.talnolor.ui.draganddrop.fragment;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.draganddrop.adapter.DragAndDropListener;

class DragAndDropFragmentListener implements DragAndDropListener {

    final DragAndDropListFragment fragment;

    DragAndDropFragmentListener(DragAndDropListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHistoryItemSelected(HistoryItem<GeoLocation> item) {
        if (fragment.navigator != null) {
            fragment.navigator.requestLocation(item.getData());
        }
    }

    @Override
    public void onLocationSelected(GeoLocation location) {
        if (fragment.navigator != null) {
            // The permission is checked at click time, so a grant made after the list was shown
            // takes effect on the next tap.
            if (fragment.permissionHelper.hasLocationPermission()) {
                fragment.navigator.requestLocation(location);
            } else {
                fragment.showLocationPermissionHint();
            }
        }
    }

    @Override
    public void onTakeMeThereItemSelected(TakeMeThereItem item) {
        if (fragment.navigator != null) {
            fragment.navigator.requestLocation(item.getLocation());
        }
    }
}
