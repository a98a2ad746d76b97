package de.talnolor.ui.details;

import de.talnolor.data.Location2;

/**
 * Opens the location options for a resolved position on the UI thread.
 */
class NearbyResultRunnable implements Runnable {

    final NearbyResultCallback callback;
    final Location2 location;

    NearbyResultRunnable(NearbyResultCallback callback,
                         Location2 location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        // A location picked in the options is passed on through SearchResultCallback to
        // onLocationSelected.
        callback.owner.screen.showLocationOptions(location,
                new SearchResultCallback(callback.owner.screen), callback.mode);
    }
}
