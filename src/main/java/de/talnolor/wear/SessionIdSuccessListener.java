package de.talnolor.wear;

class SessionIdSuccessListener implements com.google.android.gms.tasks.e<Integer> {
	final WearMessenger messenger;
	final ResultCallback callback;

	SessionIdSuccessListener(WearMessenger messenger, ResultCallback callback) {
		this.messenger = messenger;
		this.callback = callback;
	}

	@Override
	public void a(Integer id) {
		if (callback != null) {
			callback.onResult(id);
		}
	}
}
