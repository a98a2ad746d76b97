package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

/**
 * Cancelling the progress dialog stops the push server request it waits for.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionDetailsFragment fragment;
    final HttpClient httpClient;

    ProgressCancelListener(ConnectionDetailsFragment fragment, HttpClient httpClient) {
        this.fragment = fragment;
        this.httpClient = httpClient;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        httpClient.cancel();
    }
}
