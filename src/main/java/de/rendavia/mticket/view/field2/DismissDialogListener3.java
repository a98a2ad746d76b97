package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

/**
 * Click handler that just closes the dialog; its dateDialog reference plays no part.
 */
final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final NumberPadDateDialog dateDialog;

    DismissDialogListener3(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
