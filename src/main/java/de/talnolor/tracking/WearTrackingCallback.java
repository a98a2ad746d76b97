/*
 * Completes one wear tracking call once the capability lookup returns. It picks a node, serializes
 * a TrackingEntry built from the stored name and parameters, encodes it with StringUtils.encode
 * and sends it on the stored path. Failures are logged only in debug builds.
 */
package de.talnolor.tracking;

import android.util.Log;

import com.google.android.gms.wearable.Node;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringUtils;
import de.talnolor.wear.ResultCallback;
import de.talnolor.wear.WearMessage;
import de.talnolor.wear.WearMessenger;

import java.io.NotSerializableException;
import java.util.Map;
import java.util.Set;

class WearTrackingCallback implements ResultCallback<com.google.android.gms.wearable.CapabilityInfo> {
	final WearTracker owner;
	final String path;
	final String trackingName;
	final Map params;

	WearTrackingCallback(WearTracker owner, String p, String v, Map params) {
		this.owner = owner;
		path = p;
		trackingName = v;
		this.params = params;
	}

	@Override
	public void onError(int errorCode) {
		logError("errorCode=" + errorCode);
	}

	@Override
	public void onResult(com.google.android.gms.wearable.CapabilityInfo result) {
		Set<Node> nodes = result.getNodes();
		// Read from the owner when the result arrives, so a result that comes after endSession is
		// dropped.
		WearMessenger messenger = owner.messenger;
		if (messenger != null && nodes != null) {
			// findNodeId may yield null for the given set; that case is logged and nothing is
			// sent.
			String nodeId = WearMessenger.findNodeId(nodes);
			if (nodeId != null) {
				try {
					WearMessage wearMessage = new WearMessage(
							nodeId,
							path,
							StringUtils.encode(ByteArrayTools.serialize(TrackingEntry.createFrom(trackingName, params)))
					);
					// No result callback is passed for the send.
					messenger.sendDataRequest(wearMessage, null);
				} catch (NotSerializableException e) {
					logError(e.getMessage());
				}
			} else {
				logError("No tracking capable node found!");
			}
		}
	}

	public void logError(String msg) {
		if (AppInfo.isDebug()) {
			Log.w("WearUsageTracker", "Error while tracking " + trackingName + ": " + msg);
		}
	}
}
