/*
 * Cancels the held HttpClient when the dialog is cancelled rather than dismissed, for example by
 * the back key or a touch outside the dialog.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

/**
 * Listener that cancels the running request when the dialog is cancelled
 */
class SearchCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewScreen planner;
    final HttpClient cancelCallback;

    SearchCancelListener(ConnectionOverviewScreen planner, HttpClient callback) {
        this.planner = planner;
        this.cancelCallback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelCallback.cancel();
    }
}
