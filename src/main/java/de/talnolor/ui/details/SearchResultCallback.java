/*
 * Forwards a location picked from the location options to the search screen's onLocationSelected,
 * ignoring null picks; the second argument is unused.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

class SearchResultCallback implements AddressPickListener {

    final LocationSearchFragment screen;

    SearchResultCallback(LocationSearchFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onAddressPicked(GeoLocation loc, int cursorPos) {
        if (loc != null) {
            screen.onLocationSelected(loc);
        }
    }
}
