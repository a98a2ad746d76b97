/*
 * When the dialog appears and NumberPadDateDialog has no calendar yet, focuses its day field and
 * asks the input method to show the soft keyboard for it.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class InputMethodShowListener implements DialogInterface.OnShowListener {
    final NumberPadDateDialog dateDialog;

    InputMethodShowListener(NumberPadDateDialog numberPadDateDialog) {
        this.dateDialog = numberPadDateDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // With a non-null calendar the show passes without any focus change or keyboard request.
        if (this.dateDialog.calendar == null) {
            this.dateDialog.dayField.requestFocus();
            ((InputMethodManager) this.dateDialog.getHostContext().getSystemService("input_method")).showSoftInput(this.dateDialog.dayField, 1);
        }
    }
}
