/*
 * Click handler that only closes the dialog the click comes from; every button index leads to the
 * same dismiss.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class InvalidDateDismissListener implements DialogInterface.OnClickListener {
    final NumberPadDateDialog dateDialog;

    InvalidDateDismissListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
