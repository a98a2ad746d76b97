/*
 * Button handler that leaves the customer data screen without saving by popping the fragment
 * manager's back stack, so the edited values are discarded.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

/**
 * Leaves the customer data screen without saving the changes.
 */
final class DiscardChangesListener implements DialogInterface.OnClickListener {
    final CustomerDataFragment fragment;

    DiscardChangesListener(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
