package de.talnolor.ui.planner.actions;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

/**
 * A location picked on the map goes into the input its request code names (100 start, 200
 * target).
 */
class MapLocationListener implements AddressPickListener {
    final ConnectionRequestScreen fragment;

    MapLocationListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressPicked(GeoLocation location, int requestCode) {
        if (location != null) {
            fragment.requestController.setLocation(location, requestCode);
        }
    }
}
