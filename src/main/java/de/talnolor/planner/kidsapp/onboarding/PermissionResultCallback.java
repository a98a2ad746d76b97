/*
 * Turns a permission result into a page action. A grant runs the stored continuation that advances
 * onboarding. A denial shows the owner page's settings dialog and leaves the continuation unrun.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;

class PermissionResultCallback implements DialogListener {

    final PermissionPage owner;
    final Runnable callback;

    PermissionResultCallback(PermissionPage owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPermissionResult(DialogEvent dialogEvent) {
        if (dialogEvent.isGranted()) {
            callback.run();
        } else {
            owner.showSettingsDialog();
        }
    }
}
