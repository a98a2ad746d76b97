/*
 * Last step of a wearable request: closes the channel with status 0 on success or 1 on error, then
 * reports to the original caller.
 */
package de.talnolor.push;

class StreamDoneCallback implements ResultCallback {

    final StreamOpenCallback parent;

    StreamDoneCallback(StreamOpenCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.client.setStatus(0);
        parent.parent.callback.onSuccess();
    }

    @Override
    public void onError (Exception e) {
        parent.parent.client.setStatus(1);
        parent.parent.callback.onError(e);
    }

}
