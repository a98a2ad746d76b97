/*
 * First step after a wearable channel opens: fails fast if the device went offline, otherwise
 * sends the request and chains a StreamOpenCallback.
 */
package de.talnolor.push;

import es.treenovum.desktop_app.ui.R;

class ConnectCallback implements ResultCallback {

    final WearHttpClient client;
    final ResultCallback callback;

    ConnectCallback(WearHttpClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (client.isOffline()) {
            // Closes the channel with status 4, the same status cancel uses.
            client.setStatus(4);
            callback.onError(new Exception(client.context.getString(R.string.haf_error_device_offline)));
            return;
        }

        client.sendRequest(new StreamOpenCallback(this));
    }

    @Override
    public void onError (Exception e) {
        callback.onError(e);
    }

}
