/*
 * Receives the outcome of the lookup started by CurrentPositionClickListener. Errors open the
 * location dialog on the UI thread. A found position recentres the map screen and is stored as the
 * current position.
 */
package de.talnolor.maps.location;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.AppInfo;

class LocationCallback implements LocationListener {
    final CurrentPositionClickListener owner;

    LocationCallback(CurrentPositionClickListener parent) {
        this.owner = parent;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onError(LocationError error) {
        // Posted to the UI thread because Android dialogs must be shown there.
        AppInfo.runOnUiThread(new GpsDialogRunnable(this, error));
    }

    @Override
    public void onLocationFound(LocationResult result) {
        BasicMapScreen screen;
        if (owner.screenRef != null) {
           screen = owner.screenRef.get();
        } else {
            screen = null;
        }

        if (screen != null) {
            // Bounds made of a single point frame the map on that position.
            screen.applyOptions(new MapOptions().setBounds(new GeoPoint[]{result.getGeoPoint()}));
            screen.getMapViewModel().setCurrentPosition(result.getGeoPoint());
        }
    }
};
