package de.talnolor.wear;

import android.support.annotation.NonNull;

class ChannelFailureListener implements com.google.android.gms.tasks.d {
	final ChannelProviderCallback parent;

	ChannelFailureListener(ChannelProviderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void a(@NonNull Exception e) {
		parent.callback.onError(1);
	}
}
