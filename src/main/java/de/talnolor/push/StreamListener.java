/*
 * Receives the wearable input stream and hands it to the client's single-thread executor, where a
 * StreamReader consumes it. Open failures become an exception carrying the error code.
 */
package de.talnolor.push;

import de.talnolor.wear.WearCallback;

import java.io.InputStream;

class StreamListener implements WearCallback<InputStream> {

    final WearHttpClient client;

    final ResultCallback callback;

    StreamListener(WearHttpClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        callback.onError(new Exception("Error occured, errorCode=" + errorCode));
    }

    @Override
    public void onResult(InputStream stream) {
        client.executor.execute(new StreamReader(this, stream));
    }

}
