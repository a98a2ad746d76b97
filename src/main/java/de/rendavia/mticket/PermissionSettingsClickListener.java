package de.rendavia.mticket;

import android.content.DialogInterface;

import de.rendavia.mticket.buyticket.listeners.LocationSettingsIntents;

/**
 * Positive button of the contacts-permission dialog; it opens settings so the user can grant the
 * permission.
 */
final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    final RenteroFragment owner;

    PermissionSettingsClickListener(RenteroFragment owner) {
        this.owner = owner;
    }

    /**
     * RenteroFragment keeps REQUEST_PERMISSION_SETTINGS private, so this literal has to match it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 23: request code for returning from the permission settings
        owner.startActivityForResult(LocationSettingsIntents.createSettingsIntent(owner.getContext()
        ), 23);
    }
}
