/*
 * Turns a failed Google Play services task into an error on the stored result callback, always
 * reporting code 1 and leaving out the exception's details.
 */
package de.talnolor.wear;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class StreamFailureForwarder implements OnFailureListener {

    final WearMessenger helper;
    final ResultCallback callback;

    StreamFailureForwarder(WearMessenger helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        callback.onError(1);
    }
}
