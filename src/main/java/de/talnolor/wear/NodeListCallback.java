/*
 * Sets the static WearSync.ready flag from a capability lookup. It is true only when at least one
 * node is listed, and false for a null or empty set or any error. The listener, if set, is called
 * after each update, so it sees the new value.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.Node;

import java.util.Set;

final class NodeListCallback implements ResultCallback<com.google.android.gms.wearable.CapabilityInfo> {
	final ConnectionChangeListener listener;

	NodeListCallback(ConnectionChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(com.google.android.gms.wearable.CapabilityInfo result) {
		Set<Node> nodes = result.getNodes();
		WearSync.ready = (nodes != null && !nodes.isEmpty());

		if (listener != null) {
			listener.onConnectionChanged();
		}
	}

	@Override
	public void onError(int errCode) {
		WearSync.ready = false;

		if (listener != null) {
			listener.onConnectionChanged();
		}
	}
}
