/*
 * Click handler that closes the dialog the click arrives from, whatever button index is passed;
 * nothing else is changed.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class MaxDateDismissListener implements DialogInterface.OnClickListener {
    final NumberPadDateDialog dateDialog;

    MaxDateDismissListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
