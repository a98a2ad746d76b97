/*
 * Reports any Play services task failure to an optional ResultCallback as error code 1; a null
 * callback makes the failure silent.
 */
package de.talnolor.wear;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class NullableFailureForwarder implements OnFailureListener {

    final WearMessenger helper;
    final ResultCallback callback;

    NullableFailureForwarder(WearMessenger helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Every exception maps to the same code 1, so callers cannot tell failure causes apart.
        if (callback != null) {
            callback.onError(1);
        }
    }
}
