package de.talnolor.wear;

import android.support.annotation.NonNull;

class NodeListFailureListener implements com.google.android.gms.tasks.d {
	final WearMessenger messenger;
	final ResultCallback callback;

	NodeListFailureListener(WearMessenger messenger, ResultCallback callback) {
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
