/*
 * Restarts location updates in HomeFragment after a permission request that included fine or
 * coarse location. HomeFragment registers this listener only while it is ready.
 */
package de.talnolor.home.screen;

import de.talnolor.app.permission.AppEventListener;

class PermissionListener implements AppEventListener {
    final HomeFragment fragment;

    PermissionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // restart location updates when a location permission was part of the request
        boolean isLocationPerm = false;
        // Only the requested permission names are scanned, and one location entry among them is
        // enough to restart.
        for (String perm : permissions) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(perm) || "android.permission.ACCESS_COARSE_LOCATION".equals(perm))
                isLocationPerm = true;
        }
        if (isLocationPerm)
            fragment.startLocationUpdates();
    }
}
