/*
 * Receives the nodes that offer a capability, picks one with WearMessenger.findNodeId and opens a
 * channel on the stored path there. The success or failure of that open reaches the wrapped
 * callback through ChannelSuccessListener or ChannelFailureListener.
 */
package de.talnolor.wear;

class ChannelProviderCallback implements ResultCallback<com.google.android.gms.wearable.CapabilityInfo> {
	final WearMessenger messenger;
	final String path;
	final ResultCallback callback;

	ChannelProviderCallback(WearMessenger messenger, String path, ResultCallback callback) {
		this.messenger = messenger;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void onResult(com.google.android.gms.wearable.CapabilityInfo result) {
		String targetNodeId = WearMessenger.findNodeId(result.getNodes());
		if (targetNodeId != null) {
			messenger.messageClient.openChannel(targetNodeId, path)
					.addOnSuccessListener(new ChannelSuccessListener(this))
					.addOnFailureListener(new ChannelFailureListener(this));
		} else {
			// With no node in the result, nothing is opened and code 4 is reported.
			onError(4);
		}
	}

	@Override
	public void onError(int errCode) {
		callback.onError(errCode);
	}
}
