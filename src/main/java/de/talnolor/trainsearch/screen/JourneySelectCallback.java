/*
 * Takes the stop chosen in the location picker, stores it in the request, pushes the request
 * screen back with code 9 and refreshes its widgets.
 */
package de.talnolor.trainsearch.screen;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

class JourneySelectCallback implements AddressPickListener {

    final SearchRequestScreen screen;

    JourneySelectCallback(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLocationPicked(GeoLocation loc, int button) {
        screen.request.setStop(loc);

        screen.talnolorContext.getScreenStack().push(screen, null, 9);

        screen.updateViews();
    }
}
