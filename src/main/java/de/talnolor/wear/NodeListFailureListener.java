/*
 * Maps a failed capability lookup in WearMessenger.requestNodeByCapability to error code 1 on the
 * callback. A null callback is skipped.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

import android.support.annotation.NonNull;

class NodeListFailureListener implements OnFailureListener {
	final WearMessenger messenger;
	final ResultCallback callback;

	NodeListFailureListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		if (callback != null) {
			callback.onError(1);
		}
	}
}
