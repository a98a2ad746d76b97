/*
 * Receives the resolved current position for NearbyJourneysFragment, stores it as the fragment's
 * location and starts the nearby journey search; a null position is ignored.
 */
package de.talnolor.ui.details;

import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.data.GeoLocation;

class NearbyLocationListener implements AddressPickListener {

    final NearbyJourneysFragment fragment;

    NearbyLocationListener(NearbyJourneysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressPicked(GeoLocation location, int i) {
        if (location != null) {
            fragment.location = location;
            fragment.searchNearbyJourneys();
        }
    }
}
