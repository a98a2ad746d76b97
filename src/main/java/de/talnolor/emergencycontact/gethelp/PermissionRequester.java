/*
 * Lets PermissionCheck ask the user for permissions through this activity via ActivityCompat.
 * Adding and removing app event listeners does nothing here, so no event listener is kept.
 */
package de.talnolor.emergencycontact.gethelp;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import de.talnolor.app.permission.AppEventListener;
import de.talnolor.app.permission.AppServices;

class PermissionRequester implements AppServices {

    final GetHelpActivity activity;

    PermissionRequester(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestPermissions(@NonNull String[] strings, int requestCode) {
        ActivityCompat.requestPermissions(activity, strings, requestCode);
    }

    @Override
    public void addEventListener(AppEventListener appEventListener) {

    }

    @Override
    public void removeEventListener(AppEventListener appEventListener) {

    }
}
