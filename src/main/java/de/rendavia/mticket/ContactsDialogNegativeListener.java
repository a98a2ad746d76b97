/*
 * Clears the pending contact pick when the dialog's cancel button is pressed, so a return from
 * permission settings finds null and reads no contacts.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

final class ContactsDialogNegativeListener implements DialogInterface.OnClickListener {

    final RenteroFragment owner;

    ContactsDialogNegativeListener(RenteroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.mContactsResult = null;
    }
}
