/*
 * Cancelling the dialog this is attached to calls cancel on the HttpClient passed in; the dialog
 * argument itself is not consulted.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

class CancelListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewScreen outer;
    final HttpClient callback;

    CancelListener(ConnectionOverviewScreen screen, HttpClient callback) {
        outer = screen;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.cancel();
    }
}
