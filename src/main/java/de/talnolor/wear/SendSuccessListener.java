package de.talnolor.wear;

class SendSuccessListener implements com.google.android.gms.tasks.e<com.google.android.gms.wearable.w> {
	final WearMessenger messenger;
	final ResultCallback callback;

	SendSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void a(com.google.android.gms.wearable.w result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
