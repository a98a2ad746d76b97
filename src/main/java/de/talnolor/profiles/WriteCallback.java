/*
 * Completes a cloud write: a status of 0 makes the written string the syncer's new merge base, and
 * any other status is reported to the callback as CLOUD_WRITE_ERROR with the status as its
 * message.
 */
package de.talnolor.profiles;

import de.talnolor.cloud.io.CloudWriteCallback;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

class WriteCallback implements CloudWriteCallback {
    final ProfileSyncer syncer;
    final String data;
    final ProfileCallback callback;

    WriteCallback(ProfileSyncer syncer, String originStr, ProfileCallback callback) {
        this.syncer = syncer;
        this.data = originStr;
        this.callback = callback;
    }

    @Override
    public void onWriteResult(String key, int statusCode) {
        if (statusCode == 0) {
            // consider the data stored to cloud
            syncer.lastSyncedVersion = data;
        } else {
            callback.onError(new RequestError(RequestErrorCode.CLOUD_WRITE_ERROR, String.valueOf(statusCode)));
        }
    }
}
