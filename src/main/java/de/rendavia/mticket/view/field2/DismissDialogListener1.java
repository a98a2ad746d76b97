package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

/**
 * Button listener that only dismisses the dialog; the stored date dialog is not used here.
 */
final class DismissDialogListener1 implements DialogInterface.OnClickListener {
    final NumberPadDateDialog dateDialog;

    DismissDialogListener1(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
