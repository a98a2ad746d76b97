/*
 * Reports a failed channel open to the callback held by the owning ChannelProviderCallback as
 * error code 1, and drops the exception.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnFailureListener;

import android.support.annotation.NonNull;

class ChannelFailureListener implements OnFailureListener {
	final ChannelProviderCallback parent;

	ChannelFailureListener(ChannelProviderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		parent.callback.onError(1);
	}
}
