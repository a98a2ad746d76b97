package de.talnolor.wear;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.wearable.ad;
import com.google.android.gms.wearable.af;
import com.google.android.gms.wearable.ah;
import com.google.android.gms.wearable.ai;
import com.google.android.gms.wearable.ak;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

/**
 * A simple wrapper around the Android WearOS communication API.
 */
public class WearMessenger {
	private final ad dataClient;
	final com.google.android.gms.wearable.k messageClient;
	private final com.google.android.gms.wearable.c channelClient;
	private final ah nodeClient;
	private final com.google.android.gms.wearable.t capabilityClient;

	private static WearMessenger instance;

	public WearMessenger(Context context) {
		this.channelClient = ak.c(context);
		this.nodeClient = ak.d(context);

		this.dataClient = ak.b(context);

		this.capabilityClient = ak.a(context);

		this.messageClient = ak.e(context);
	}

	public static synchronized WearMessenger getInstance(Context context) {
		if (instance == null) {
			instance = new WearMessenger(context);
		}

		return instance;
	}

	/**
	 * Try to identify the wear node which should be able to receive requests.
	 * The first node whose b() flag is set is used, otherwise the last node of the set.
	 * @return ID of the node that should receive requests, null for no nodes
	 */
	public static String findNodeId(Set<af> nodes) {
		String result = null;
		for (af node : nodes) {
			if (node.b()) {
				return node.a();
			} else {
				result = node.a();
			}
		}
		return result;
	}

	public void sendDataRequest(WearMessage req, @Nullable final ResultCallback<Integer> callback) {
		this.dataClient.a(req.nodeId, req.path, req.payload)
				.a(new SessionIdSuccessListener(this, callback))
				.a(new FailureForwarder(this, callback));
	}

	/**
	 * This method synchronizes the given item to the connected devices
	 * @param itemIn The item to synchronize
	 */
	public void sendDataItem(ai itemIn, ResultCallback<com.google.android.gms.wearable.w> callback) {
		this.capabilityClient.a(itemIn.d())
				.a(new SendSuccessListener(this, callback))
				.a(new SendFailureListener(this, callback));
	}

	/**
	 * Send the uri delete request
	 * @param uriIn Uri identifier that should be used for deletion
	 */
	public void sendUri(Uri uriIn, boolean deleteMatchingItems, ResultCallback<Integer> callback) {
		this.capabilityClient.a(uriIn, deleteMatchingItems
				? 1
				: 0)
				.a(new IntegerSuccessForwarder(this, callback))
				.a(new NullableFailureForwarder(this, callback));
	}

	public void openInputStream(com.google.android.gms.wearable.l channelIn, @NonNull ResultCallback<InputStream> callback) {
		if (channelIn == null) {
			callback.onError(3);
		} else {
			this.messageClient.a(channelIn)
					.a(new StreamSuccessForwarder(this, callback))
					.a(new FailureForwarder2(this, callback));
		}
	}

	public void openOutputStream(com.google.android.gms.wearable.l channelIn, @NonNull ResultCallback<OutputStream> callback) {
		if (channelIn == null) {
			callback.onError(3);
		} else {
			this.messageClient.b(channelIn)
					.a(new StreamResultForwarder(this, callback))
					.a(new FailureNotifier(this, callback));
		}
	}

	/**
	 * Open a channel on a node that provides the "channel_provider" capability.
	 * @param path The path to get the channel on
	 * @param callback Callback for processing the opened channel
	 */
	public void openChannel(String path, @NonNull ResultCallback<com.google.android.gms.wearable.l> callback) {
		ChannelProviderCallback cb =
				new ChannelProviderCallback(this, path, callback);

		requestNodeByCapability("channel_provider", cb);
	}

	public void closeChannel(com.google.android.gms.wearable.l channel, int flags) {
		this.messageClient.a(channel, flags);
	}

	public void requestNodeByCapability(String capability, ResultCallback<com.google.android.gms.wearable.d> callback) {
		this.channelClient.a(capability, 1)
				.a(new NodeListSuccessListener(this, callback))
				.a(new NodeListFailureListener(this, callback));
	}

	public void findNodeForPath(String myPath, ResultCallback<com.google.android.gms.wearable.w> callback) {
		this.capabilityClient.f()
				.a(new PathNodeMatcher(this, myPath, callback))
				.a(new NodeFetchFailureListener(this, callback));
	}
}
