/*
 * Shows the message in an alert with an OK button and keeps it as the screen's tracked dialog,
 * after dismissing the one tracked before, so the screen holds a handle on the dialog now on top.
 */
package de.talnolor.ui.notification.push;

import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * Replaces any open dialog of the screen with the error message.
 */
class ShowErrorTask implements Runnable {
    final DialogScreen screen;
    final String message;

    ShowErrorTask(DialogScreen screen, String message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        if (screen.trackedDialog != null) {
            screen.trackedDialog.dismiss();
        }
        // A null button listener just closes the dialog.
        screen.trackedDialog = new AlertDialog.Builder(screen.getContext())
                .setMessage(message)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
