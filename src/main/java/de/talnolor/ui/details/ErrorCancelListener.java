/*
 * Handles cancelling the nearby-stations error dialog by asking the owning screen to put its
 * parent fragment back on the screen stack (mode 1).
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnCancelListener {

    final ErrorDialogRunnable dialogRunnable;

    ErrorCancelListener(ErrorDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogRunnable.owner.addScreenToStack(1);
    }
}
