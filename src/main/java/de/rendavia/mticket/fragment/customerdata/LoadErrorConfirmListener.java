/*
 * Button handler of the load error dialog that calls loadCustomerData on the fragment, retrying
 * the failed load.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

/**
 * Loads the customer data again after a failed load.
 */
final class LoadErrorConfirmListener implements DialogInterface.OnClickListener {
    final CustomerDataFragment fragment;

    LoadErrorConfirmListener(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.loadCustomerData();
    }
}
