package de.talnolor.ui.planner.actions;

import android.content.pm.PackageManager;

import de.talnolor.app.permission.AppEventListener;
import de.talnolor.utils.AppInfo;

/**
 * Once a location permission is granted, the current-position start is refreshed and the
 * current-position button is tagged for drag and drop again.
 */
class LocationStatusListener implements AppEventListener {
    final ConnectionRequestScreen fragment;

    LocationStatusListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].contains("LOCATION") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                fragment.updateCurrentLocationState();
                AppInfo.postRunnable(new DragTagTask(fragment));
                return;
            }
        }
    }
}
