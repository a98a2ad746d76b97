package de.talnolor.wear;

class ChannelSuccessListener implements com.google.android.gms.tasks.e<com.google.android.gms.wearable.l> {
	final ChannelProviderCallback parent;

	ChannelSuccessListener(ChannelProviderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void a(com.google.android.gms.wearable.l channel) {
		parent.callback.onResult(channel);
	}
}
