/*
 * Drops the contact pick held in mContactsResult when the permission dialog is cancelled, so a
 * later return from settings handles nothing.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

final class ContactsDialogCancelListener implements DialogInterface.OnCancelListener {

    final RenteroFragment owner;

    ContactsDialogCancelListener(RenteroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.mContactsResult = null;
    }
}
