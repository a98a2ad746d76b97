/*
 * Carries the outcome of a location search for the favorite-connections module. When run on any
 * thread, it hands that outcome to FavoriteConnectionsResultRunnable on the UI thread.
 */
package de.talnolor.home.view;

import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.AppInfo;

class FavoriteConnectionsRunnable implements Runnable {
    final HomeModuleFavoriteConnectionsView view;
    /**
     * Search outcome; location is only read by the result runnable when this is FOUND.
     */
    final LocationSearchState state;
    final LocationResult location;

    FavoriteConnectionsRunnable(HomeModuleFavoriteConnectionsView view, LocationSearchState state, LocationResult result) {
        this.view = view;
        this.state = state;
        this.location = result;
    }

    @Override
    public void run() {
        AppInfo.runOnUiThread(new FavoriteConnectionsResultRunnable(this));
    }
}
