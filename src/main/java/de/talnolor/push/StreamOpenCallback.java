/*
 * Second step of a wearable request. Once sending succeeds it re-checks the offline state, then
 * reads the response stream through StreamDoneCallback. A send failure closes the channel with
 * status 2.
 */
package de.talnolor.push;

import es.treenovum.desktop_app.ui.R;

class StreamOpenCallback implements ResultCallback {

    final ConnectCallback parent;

    StreamOpenCallback(ConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if (parent.client.isOffline()) {
            parent.client.setStatus(4);
            parent.callback.onError(new Exception(parent.client.context.getString(R.string.haf_error_device_offline)));
            return;
        }

        parent.client.readStream(new StreamDoneCallback(this));
    }

    @Override
    public void onError (Exception e) {
        parent.client.setStatus(2);
        parent.callback.onError(e);
    }

}
