/*
 * Dialog button listener for the summary screen that dismisses the dialog and then asks
 * SummaryFragment to reload the cart price.
 */
package de.rendavia.mticket.buyticket.summary;

import android.content.DialogInterface;

final class DismissThenRefreshListener implements DialogInterface.OnClickListener {

    final SummaryFragment fragment;

    DismissThenRefreshListener(SummaryFragment outerThis) {
        this.fragment = outerThis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();

        fragment.reloadCartPrice();
    }
}
