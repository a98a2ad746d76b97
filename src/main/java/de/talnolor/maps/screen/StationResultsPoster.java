/*
 * Hands loaded markers to the station adapter on the main thread, refreshes the rows and ends the
 * loading state, which then shows the list or the empty view by row count.
 */
package de.talnolor.maps.screen;

import java.util.Vector;

class StationResultsPoster implements Runnable {
    final Vector results;
    final StationLoadCallback loadCallback;

    StationResultsPoster(final StationLoadCallback loadCallback, final Vector results) {
        this.loadCallback = loadCallback;
        this.results = results;
    }

    public void run() {
        this.loadCallback.screen.adapter.setItems(this.results);
        this.loadCallback.screen.adapter.notifyDataSetChanged();
        this.loadCallback.screen.showLoading(false);
    }
}
