/*
 * Click handler for the permission settings dialog. It ignores which button was pressed and opens
 * the app settings using the owner page's context.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.DialogInterface;

import de.talnolor.utils.AppInfo;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    final PermissionPage owner;

    SettingsDialogClickListener(PermissionPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppInfo.openAppSettings(owner.context);
    }
}
