package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

/**
 * Leaves the customer data screen when the load error dialog is cancelled.
 */
final class LoadErrorCancelListener implements DialogInterface.OnCancelListener {
    final CustomerDataFragment fragment;

    LoadErrorCancelListener(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.getFragmentManager().popBackStack();
    }
}
