package de.talnolor.app.location;

import android.content.Context;
import android.location.LocationManager;

import de.talnolor.app.permission.LocationPermissionChecker;

/**
 * Checks whether the current position can be used: the location permission is granted and a
 * location provider of the device is switched on.
 */
public class LocationServiceChecker {

    private final Context context;

    public LocationServiceChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        if (!new LocationPermissionChecker(context).isGranted()) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
