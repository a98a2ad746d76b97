/*
 * Renames the given location to the nearby-stations label and hands it to the location input held
 * by a WeakViewRequestCallback. It does nothing once either the presenter or the context has been
 * collected.
 */
package de.talnolor.location.request;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.input.location.LocationInput;

import es.treenovum.desktop_app.ui.R;

class NearbyStationsTask implements Runnable {

    final WeakViewRequestCallback owner;
    final GeoLocation station;

    NearbyStationsTask(WeakViewRequestCallback weakViewRequestCallback, GeoLocation location) {
        owner = weakViewRequestCallback;
        station = location;
    }

    @Override
    public void run() {

        final LocationInput presenter = owner.presenterRef.get();
        final Context context = owner.contextRef.get();

        if (presenter != null && context != null) {
            // setName is called on the location object held by this task, so the new name is seen
            // by every holder of that object.
            station.setName(context.getString(R.string.haf_nearby_stations));
            presenter.setLocation(station, 200);
        }
    }
}
