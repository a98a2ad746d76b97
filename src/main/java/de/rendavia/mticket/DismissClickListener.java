/*
 * Dialog button handler that dismisses the activity's inspection dialog, whichever button was
 * pressed and whatever dialog is passed.
 */
package de.rendavia.mticket;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final RenteroActivity activity;

    DismissClickListener(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.inspectionDialog.dismiss();
    }
}
