package de.talnolor.wear;

import java.io.OutputStream;

class StreamResultForwarder implements com.google.android.gms.tasks.e<OutputStream> {
	final WearMessenger messenger;
	final ResultCallback callback;

	StreamResultForwarder(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void a(OutputStream output) {
		callback.onResult(output);
	}
}
