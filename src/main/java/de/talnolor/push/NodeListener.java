/*
 * Receives the outcome of opening a wearable channel. On success it stores the channel on the
 * client for the later stream calls and reports success; on failure it reports an exception.
 */
package de.talnolor.push;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.wear.WearCallback;

class NodeListener implements WearCallback<com.google.android.gms.wearable.ChannelClient.Channel> {

    final WearHttpClient client;

    final ResultCallback callback;

    NodeListener(WearHttpClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // Error code 4 gets the localized offline message; any other code is reported with its
        // number.
        if (errorCode == 4) {
            callback.onError(new Exception(client.context.getString(R.string.haf_error_device_offline)));
        } else {
            callback.onError(new Exception("Wearable connection error " + errorCode));
        }
    }

    @Override
    public void onResult(com.google.android.gms.wearable.ChannelClient.Channel node) {
        client.wearableNode = node;
        callback.onSuccess();
    }

}
