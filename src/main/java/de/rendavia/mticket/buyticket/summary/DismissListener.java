/*
 * Dialog button listener for the summary screen that only dismisses the dialog.
 */
package de.rendavia.mticket.buyticket.summary;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    final SummaryFragment fragment;

    DismissListener(SummaryFragment outerThis) {
        this.fragment = outerThis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
