/*
 * Button handler of the unsaved changes dialog that calls submit on the customer data fragment,
 * saving the edits.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

/**
 * Saves the changed customer data before leaving the screen.
 */
final class SaveChangesListener implements DialogInterface.OnClickListener {
    final CustomerDataFragment fragment;

    SaveChangesListener(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.submit();
    }
}
