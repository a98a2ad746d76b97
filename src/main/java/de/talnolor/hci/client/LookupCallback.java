/*
 * Passes failures from the lookup requests into the owning OnlineLookupTask's error field, which
 * the task reads when it reports. Success, data and completion events are ignored.
 */
package de.talnolor.hci.client;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

@SuppressWarnings("FieldCanBeLocal")
class LookupCallback implements RequestProgressListener {
    final OnlineLookupTask owner;

    LookupCallback(OnlineLookupTask task) {
        owner = task;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(RequestError error) {
        owner.error = error;
    }

    @Override
    public void onUnknownError(ServerException e) {
        // The server exception's details are dropped, leaving only the UNKNOWN code.
        owner.error = new RequestError(RequestErrorCode.UNKNOWN, null);
    }
}
