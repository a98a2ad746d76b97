/*
 * Runs on the main thread and maps a positioning error to what the nearby locations screen shows:
 * a permission message view for ERR_PERMISSION, otherwise a text in the empty view.
 */
package de.talnolor.ui.details;

import de.talnolor.positioning.LocationError;

import es.treenovum.desktop_app.ui.R;

class LocationErrorRunnable implements Runnable {

    final NearbyPositionListener listener;
    final LocationError error;

    LocationErrorRunnable(NearbyPositionListener listener, LocationError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        switch (error) {
            case ERR_NO_PROVIDER:
                listener.fragment.showMessage(listener.fragment.getContext().getString(R.string.haf_nearby_locations_missing_permission));
                break;
            case ERR_PERMISSION:
                listener.fragment.showPermissionMessage(true);
                break;
            // Every other error value falls back to the GPS-not-found text.
            default:
                listener.fragment.showMessage(listener.fragment.getContext().getString(R.string.haf_gps_not_found));
                break;
        }
    }
}
