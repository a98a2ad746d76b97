/*
 * Relays screens and events to a wearable node advertising the "tracking_provider" capability. A
 * WearMessenger is held only between startSession and endSession. Each call asks the messenger for
 * a node and leaves the sending to WearTrackingCallback.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.talnolor.utils.AppInfo;
import de.talnolor.wear.WearMessenger;

import java.util.Map;

public class WearTracker implements TrackerListener {

	/**
	 * Package-private so WearTrackingCallback can check it again when the node lookup returns.
	 */
	WearMessenger messenger;
	private Context context;

	public WearTracker(Context context){
		this.context = context;
	}

	@Override
	public void startSession() {
		messenger = WearMessenger.getInstance(context);
	}

	@Override
	public void endSession() {
		messenger = null;
	}

	@Override
	public void trackScreen(Activity activity, String name, Map<String, String> trackingProperties) {
		sendToWear("/talnolor/tracking/screen", name, trackingProperties);
	}

	@Override
	public void trackPrefixedEvent(String prefix, String value, Map<String, String> trackingProperties) {
		// Prefixed events are not relayed; they only produce a warning in debug builds.
		if (AppInfo.isDebug()) {
			Log.w("WearUsageTracker", "Tracking external events from wear not yet supported " + value + ": ");
		}
	}
	@Override
	public void trackEvent(String name, Map<String, String> trackingProperties) {
		sendToWear("/talnolor/tracking/event", name, trackingProperties);
	}

	private void sendToWear(String path, final String name,  final Map<String, String> trackingProperties) {
		// Reads the field once, so the null check and the call use the same messenger even if
		// endSession runs in between.
		WearMessenger messenger = this.messenger;
		if(messenger!=null) {
			messenger.requestNodeByCapability("tracking_provider",
					new WearTrackingCallback(this, path, name, trackingProperties));
		}
	}
}
