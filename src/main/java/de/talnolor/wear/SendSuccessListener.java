/*
 * Forwards the stored DataItem from a successful put in WearMessenger.sendDataItem to the
 * callback. With a null callback the result is dropped.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class SendSuccessListener implements OnSuccessListener<com.google.android.gms.wearable.DataItem> {
	final WearMessenger messenger;
	final ResultCallback callback;

	SendSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void onSuccess(com.google.android.gms.wearable.DataItem result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
