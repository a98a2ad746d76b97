/*
 * Closes whichever dialog reports the click, ignoring the button index, so every button wired to
 * it just dismisses.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

final class MinDateDismissListener implements DialogInterface.OnClickListener {
    final NumberPadDateDialog dateDialog;

    MinDateDismissListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
