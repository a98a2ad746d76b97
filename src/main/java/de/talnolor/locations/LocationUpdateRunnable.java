/*
 * Applies a new current location to the adapter and redraws every row. It is posted to the UI
 * thread because binding reads currentLocation there.
 */
package de.talnolor.locations;

import de.talnolor.data.GeoPoint;

class LocationUpdateRunnable implements Runnable {
    final SuggestionAdapter adapter;
    final GeoPoint location;

    LocationUpdateRunnable(SuggestionAdapter adapter, GeoPoint location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void run() {
        adapter.currentLocation = location;
        adapter.notifyDataSetChanged();
    }
}
