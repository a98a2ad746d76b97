/*
 * Passes the integer that the message client returns for a sent message on to the callback given
 * to WearMessenger.sendDataRequest, if there is one.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class SessionIdSuccessListener implements OnSuccessListener<Integer> {
	final WearMessenger messenger;
	final ResultCallback callback;

	SessionIdSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Integer id) {
		if (callback != null) {
			callback.onResult(id);
		}
	}
}
