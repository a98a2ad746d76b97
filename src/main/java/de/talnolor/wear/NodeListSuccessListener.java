package de.talnolor.wear;

class NodeListSuccessListener implements com.google.android.gms.tasks.e<com.google.android.gms.wearable.d> {
	final WearMessenger messenger;
	final ResultCallback callback;

	NodeListSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void a(com.google.android.gms.wearable.d result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
