/*
 * Dialog button listener that pops the back stack of the fragment held by the given load callback,
 * closing the customer data screen after a load error.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.content.DialogInterface;

final class PopBackStackListener implements DialogInterface.OnClickListener {
    final CustomerDataLoadCallback loadCallback;

    PopBackStackListener(CustomerDataLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.loadCallback.fragment.getFragmentManager().popBackStack();
    }
}
