/*
 * Cancel listener for the connection loading dialog. Cancelling the dialog cancels the HTTP client
 * that ConnectionLoader is using.
 */
package de.talnolor.android;

import android.content.DialogInterface;

import de.talnolor.push.HttpClient;

class LoadCancelListener implements DialogInterface.OnCancelListener {
    final InterAppParser uriHandler;
    final HttpClient httpClient;

    LoadCancelListener(InterAppParser uriHandler, HttpClient httpClient) {
        this.uriHandler = uriHandler;
        this.httpClient = httpClient;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        httpClient.cancel();
    }
}
