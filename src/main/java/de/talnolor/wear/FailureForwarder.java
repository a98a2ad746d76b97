package de.talnolor.wear;

import android.support.annotation.NonNull;

class FailureForwarder implements com.google.android.gms.tasks.d {
	final WearMessenger messenger;
	final ResultCallback callback;

	FailureForwarder(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void a(@NonNull Exception e) {
		if (callback != null) {
			callback.onError(1);
		}
	}
}
