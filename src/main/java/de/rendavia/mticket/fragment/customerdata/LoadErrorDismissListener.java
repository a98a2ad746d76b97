package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

/**
 * Leaves the customer data screen when the user gives up after a failed load.
 */
final class LoadErrorDismissListener implements DialogInterface.OnClickListener {
    final CustomerDataFragment fragment;

    LoadErrorDismissListener(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
