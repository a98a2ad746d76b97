package de.talnolor.wear;

class ChannelProviderCallback implements ResultCallback<com.google.android.gms.wearable.d> {
	final WearMessenger messenger;
	final String path;
	final ResultCallback callback;

	ChannelProviderCallback(WearMessenger messenger, String path, ResultCallback callback) {
		this.messenger = messenger;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void onResult(com.google.android.gms.wearable.d result) {
		String targetNodeId = WearMessenger.findNodeId(result.b());
		if (targetNodeId != null) {
			messenger.messageClient.a(targetNodeId, path)
					.a(new ChannelSuccessListener(this))
					.a(new ChannelFailureListener(this));
		} else {
			onError(4);
		}
	}

	@Override
	public void onError(int errCode) {
		callback.onError(errCode);
	}
}
