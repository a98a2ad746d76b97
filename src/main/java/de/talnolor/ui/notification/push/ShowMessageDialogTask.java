/*
 * Shows a cancelable message dialog for DialogScreen.showCancelableMessage and makes it the
 * tracked dialog.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class ShowMessageDialogTask implements Runnable {
    final DialogScreen screen;
    final String message;
    final DialogInterface.OnCancelListener listener;

    ShowMessageDialogTask(DialogScreen screen, String message, DialogInterface.OnCancelListener listener) {
        this.screen = screen;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The previous tracked dialog is dismissed first, so a message that follows a progress
        // spinner replaces it instead of stacking on top. Cancelling the new dialog calls the
        // listener.
        if (screen.trackedDialog != null) {
            screen.trackedDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.getContext());
        builder.setMessage(message).setCancelable(true).setOnCancelListener(listener);
        screen.trackedDialog = builder.show();
    }
}
