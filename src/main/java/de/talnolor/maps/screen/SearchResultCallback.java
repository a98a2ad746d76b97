/*
 * Receives the location picked in the location search and hands it to the screen's UI thread,
 * along with the fragment to navigate back to.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

class SearchResultCallback implements AddressPickListener {
    final ExpandableMapScreen screen;
    final TalnolorFragment request;

    SearchResultCallback(ExpandableMapScreen screen, TalnolorFragment request) {
        this.screen = screen;
        this.request = request;
    }

    @Override
    public void onLocationPicked(GeoLocation location, int requestCode) {
        // The request code is not used.
        screen.runOnUi(new SelectLocationRunnable(this, location));
    }
}
