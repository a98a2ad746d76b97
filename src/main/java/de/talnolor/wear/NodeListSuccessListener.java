/*
 * Passes the CapabilityInfo from a successful lookup in WearMessenger.requestNodeByCapability to
 * the callback unchanged, and does nothing when the callback is null.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class NodeListSuccessListener implements OnSuccessListener<com.google.android.gms.wearable.CapabilityInfo> {
	final WearMessenger messenger;
	final ResultCallback callback;

	NodeListSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void onSuccess(com.google.android.gms.wearable.CapabilityInfo result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
