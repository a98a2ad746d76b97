/*
 * Runs on the UI thread after a location is picked. It navigates back to the stored fragment and
 * then either shows the location on the map, which also expands it, or, for the current position,
 * first obtains a position and reverse-geocodes it.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.geocoding.ReverseGeocoder;
import de.talnolor.utils.CurrentLocationProvider;

class SelectLocationRunnable implements Runnable {
    final SearchResultCallback parent;
    final GeoLocation location;

    SelectLocationRunnable(SearchResultCallback parent, GeoLocation location) {
        this.parent = parent;
        this.location = location;
    }

    @Override
    public void run() {
        // Navigation back happens before the null check, so a null pick still returns to the
        // fragment.
        parent.screen.talnolorContext
                .getViewNavigator()
                .showScreen(parent.request, parent.request, 9);
        if (location != null) {
            // Locations of type 98 (the current position) are first located and looked up, then
            // reported to parent; they are not shown directly.
            if (location.getType() == CurrentLocationProvider.TYPE_CURRENT_POSITION) {
                // The geocoded match is passed to onLocationPicked again, so it runs through this
                // runnable once more; a null position result is dropped.
                RequestManager.getInstance(parent.screen.getContext()).requestPosition(result -> {
                    if (result != null) {
                        new ReverseGeocoder(parent.screen.getContext()).lookupAsync(result.getGeoPoint(), 0,
                                match -> parent.onLocationPicked(match, 0));
                    }
                });
            } else {
                // Keeps the camera move caused by showLocation from scheduling a center selection
                // over the picked location.
                parent.screen.mapListener.suppress();
                parent.screen.inputLayout.setHideCenterMarker(true);
                parent.screen.showLocation(location, true);
            }
        }

    }
}
