/*
 * Forwards the Integer from a successful Play services task to an optional ResultCallback, passing
 * it on unchanged.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class IntegerSuccessForwarder implements OnSuccessListener<Integer> {

    final WearMessenger helper;
    final ResultCallback callback;

    IntegerSuccessForwarder(WearMessenger helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer integer) {
        // With a null callback the result is simply dropped.
        if (callback != null) {
            callback.onResult(integer);
        }
    }
}
