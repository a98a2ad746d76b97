/*
 * Receives the result of opening an output stream to the wearable and passes the payload write to
 * the session's executor, so the write runs off the calling thread.
 */
package de.talnolor.push;

import java.io.OutputStream;

class OutputStreamOpenCallback implements de.talnolor.wear.ResultCallback<OutputStream> {
    final WearHttpClient session;
    final ChannelWriteCallback callback;
    final String payload;

    OutputStreamOpenCallback(WearHttpClient session, ChannelWriteCallback callback, String payload) {
        this.session = session;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public void onError(int errorCode) {
        // Only a numeric code is available here, so it is wrapped in a plain Exception for the
        // write callback.
        this.callback.onError(new Exception("Error occured, errorCode=" + errorCode));
    }

    @Override
    public void onResult(OutputStream stream) {
        this.session.executor.execute(new ChannelWriteTask(this, stream));
    }
}
