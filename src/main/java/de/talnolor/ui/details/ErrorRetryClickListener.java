/*
 * Positive-button handler of the nearby-stations error dialog that returns to the parent fragment
 * through addScreenToStack(1), the same as cancelling the dialog.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

class ErrorRetryClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogRunnable dialogRunnable;

    ErrorRetryClickListener(ErrorDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogRunnable.owner.addScreenToStack(1);
    }
}
