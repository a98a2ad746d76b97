/*
 * Hands a successfully opened channel straight to the callback of the owning
 * ChannelProviderCallback. This ends the chain that WearMessenger.openChannel starts.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

class ChannelSuccessListener implements OnSuccessListener<com.google.android.gms.wearable.ChannelClient.Channel> {
	final ChannelProviderCallback parent;

	ChannelSuccessListener(ChannelProviderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(com.google.android.gms.wearable.ChannelClient.Channel channel) {
		parent.callback.onResult(channel);
	}
}
