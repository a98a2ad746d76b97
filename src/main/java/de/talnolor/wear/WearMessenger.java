package de.talnolor.wear;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

/**
 * A simple wrapper around the Android WearOS communication API.
 */
public class WearMessenger {
	private final MessageClient dataClient;
	final com.google.android.gms.wearable.ChannelClient messageClient;
	private final com.google.android.gms.wearable.CapabilityClient channelClient;
	private final NodeClient nodeClient;
	private final com.google.android.gms.wearable.DataClient capabilityClient;

	private static WearMessenger instance;

	public WearMessenger(Context context) {
		this.channelClient = Wearable.getCapabilityClient(context);
		this.nodeClient = Wearable.getNodeClient(context);

		this.dataClient = Wearable.getMessageClient(context);

		this.capabilityClient = Wearable.getDataClient(context);

		this.messageClient = Wearable.getChannelClient(context);
	}

	public static synchronized WearMessenger getInstance(Context context) {
		if (instance == null) {
			instance = new WearMessenger(context);
		}

		return instance;
	}

	/**
	 * Try to identify the wear node which should be able to receive requests.
	 * The first nearby node is used, otherwise the last node of the set.
	 * @return ID of the node that should receive requests, null for no nodes
	 */
	public static String findNodeId(Set<Node> nodes) {
		String result = null;
		for (Node node : nodes) {
			if (node.isNearby()) {
				return node.getId();
			} else {
				result = node.getId();
			}
		}
		return result;
	}

	public void sendDataRequest(WearMessage req, @Nullable final ResultCallback<Integer> callback) {
		this.dataClient.sendMessage(req.nodeId, req.path, req.payload)
				.addOnSuccessListener(new SessionIdSuccessListener(this, callback))
				.addOnFailureListener(new FailureForwarder(this, callback));
	}

	/**
	 * This method synchronizes the given item to the connected devices
	 * @param itemIn The item to synchronize
	 */
	public void sendDataItem(PutDataMapRequest itemIn, ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		this.capabilityClient.putDataItem(itemIn.asPutDataRequest())
				.addOnSuccessListener(new SendSuccessListener(this, callback))
				.addOnFailureListener(new SendFailureListener(this, callback));
	}

	/**
	 * Send the uri delete request
	 * @param uriIn Uri identifier that should be used for deletion
	 */
	public void sendUri(Uri uriIn, boolean deleteMatchingItems, ResultCallback<Integer> callback) {
		this.capabilityClient.deleteDataItems(uriIn, deleteMatchingItems
				? 1
				: 0)
				.addOnSuccessListener(new IntegerSuccessForwarder(this, callback))
				.addOnFailureListener(new NullableFailureForwarder(this, callback));
	}

	public void openInputStream(com.google.android.gms.wearable.ChannelClient.Channel channelIn, @NonNull ResultCallback<InputStream> callback) {
		if (channelIn == null) {
			callback.onError(3);
		} else {
			this.messageClient.getInputStream(channelIn)
					.addOnSuccessListener(new StreamSuccessForwarder(this, callback))
					.addOnFailureListener(new StreamFailureForwarder(this, callback));
		}
	}

	public void openOutputStream(com.google.android.gms.wearable.ChannelClient.Channel channelIn, @NonNull ResultCallback<OutputStream> callback) {
		if (channelIn == null) {
			callback.onError(3);
		} else {
			this.messageClient.getOutputStream(channelIn)
					.addOnSuccessListener(new StreamResultForwarder(this, callback))
					.addOnFailureListener(new FailureNotifier(this, callback));
		}
	}

	/**
	 * Open a channel on a node that provides the "channel_provider" capability.
	 * @param path The path to get the channel on
	 * @param callback Callback for processing the opened channel
	 */
	public void openChannel(String path, @NonNull ResultCallback<com.google.android.gms.wearable.ChannelClient.Channel> callback) {
		ChannelProviderCallback cb =
				new ChannelProviderCallback(this, path, callback);

		requestNodeByCapability("channel_provider", cb);
	}

	public void closeChannel(com.google.android.gms.wearable.ChannelClient.Channel channel, int flags) {
		this.messageClient.close(channel, flags);
	}

	public void requestNodeByCapability(String capability, ResultCallback<com.google.android.gms.wearable.CapabilityInfo> callback) {
		this.channelClient.getCapability(capability, 1)
				.addOnSuccessListener(new NodeListSuccessListener(this, callback))
				.addOnFailureListener(new NodeListFailureListener(this, callback));
	}

	public void findNodeForPath(String myPath, ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		this.capabilityClient.getDataItems()
				.addOnSuccessListener(new PathNodeMatcher(this, myPath, callback))
				.addOnFailureListener(new NodeFetchFailureListener(this, callback));
	}
}
