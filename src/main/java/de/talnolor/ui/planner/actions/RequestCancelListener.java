/*
 * Cancels the held HttpClient when the dialog is cancelled, for example by the back key; a dialog
 * button that only dismisses does not trigger onCancel.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

/**
 * Listener that cancels the running request when the dialog is cancelled
 */
class RequestCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewScreen planner;
    final HttpClient requestCallback;

    RequestCancelListener(ConnectionOverviewScreen planner, HttpClient callback) {
        this.planner = planner;
        this.requestCallback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        requestCallback.cancel();
    }
}
