/*
 * Passes each outcome of a position request on to the home adapter as a LocationSearchState. Only
 * a successful outcome carries the position; the errors and the timeout pass null.
 */
package de.talnolor.home.screen;

import de.talnolor.home.view.LocationSearchState;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationResult;

class LocationCallback implements de.talnolor.positioning.LocationCallback {
    final HomeFragment fragment;
    /**
     * True until the first position arrives, so errors and timeouts before it are also reported as
     * first. HomeFragment builds a new callback on each restart, which resets this flag.
     */
    boolean firstUpdate;

    LocationCallback(de.talnolor.home.screen.HomeFragment fragment) {
        this.fragment = fragment;
        firstUpdate = true;
    }

    @Override
    public void onError(LocationError locationError)
    {
        // Only ERR_NO_PROVIDER (no position available) maps to ERROR_NOTFOUND. Every other error is reported as
        // ERROR_INACTIVE.
        if (locationError == LocationError.ERR_NO_PROVIDER) {
            fragment.adapter.setLocationResult(null, LocationSearchState.ERROR_NOTFOUND, firstUpdate);
        } else {
            fragment.adapter.setLocationResult(null, LocationSearchState.ERROR_INACTIVE, firstUpdate);
        }
    }

    @Override
    public void onTimeout()
    {
        fragment.adapter.setLocationResult(null, LocationSearchState.TIMEOUT, firstUpdate);
    }

    @Override
    public void onLocation(LocationResult locationData)
    {
        fragment.adapter.setLocationResult(locationData, LocationSearchState.FOUND, firstUpdate);
        firstUpdate = false;
    }
}
