/*
 * Calls launchCamera on its PhotoShooter once the permission dialog is confirmed; a declined
 * dialog does nothing.
 */
package de.talnolor.utils;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;

class PhotoPermissionListener implements DialogListener {
    final PhotoShooter shooter;

    PhotoPermissionListener(PhotoShooter photoShooter) {
        this.shooter = photoShooter;
    }

    @Override
    public void onPermissionResult(DialogEvent event) {
        if(event.isConfirmed()) {
            shooter.launchCamera();
        }
    }
}
