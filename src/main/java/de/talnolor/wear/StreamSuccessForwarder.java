/*
 * Hands the InputStream of a successful Play services task directly to a ResultCallback, such as
 * ChannelReader, which closes it when done.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.InputStream;

class StreamSuccessForwarder implements OnSuccessListener<InputStream> {

    final WearMessenger helper;
    final ResultCallback callback;

    StreamSuccessForwarder(WearMessenger helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(InputStream inputStream) {
        // There is no null check, so callback must be non-null when this listener is registered.
        callback.onResult(inputStream);
    }
}
