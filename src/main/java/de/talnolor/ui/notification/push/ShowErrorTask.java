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
        if (screen.dialog5 != null) {
            screen.dialog5.dismiss();
        }
        screen.dialog5 = new AlertDialog.Builder(screen.getContext())
                .setMessage(message)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
