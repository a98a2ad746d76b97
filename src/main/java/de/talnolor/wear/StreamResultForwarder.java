/*
 * Delivers the output stream opened by WearMessenger.openOutputStream to the callback. There is no
 * null check here, and openOutputStream requires a non-null callback.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.OutputStream;

class StreamResultForwarder implements OnSuccessListener<OutputStream> {
	final WearMessenger messenger;
	final ResultCallback callback;

	StreamResultForwarder(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void onSuccess(OutputStream output) {
		callback.onResult(output);
	}
}
