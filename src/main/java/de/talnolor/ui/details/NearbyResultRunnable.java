/*
 * Runs on the UI thread to show the location options for the resolved position, using the mode
 * held by NearbyResultCallback. A location chosen there reaches onLocationSelected through
 * SearchResultCallback.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;

class NearbyResultRunnable implements Runnable {

    final NearbyResultCallback callback;
    final GeoLocation location;

    NearbyResultRunnable(NearbyResultCallback callback,
                         GeoLocation location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        callback.owner.screen.showLocationOptions(location,
                new SearchResultCallback(callback.owner.screen), callback.mode);
    }
}
