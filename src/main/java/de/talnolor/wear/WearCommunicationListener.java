/*
 * A wearable listener service that receives messages, data changes and channels from the watch.
 * Messages on the two tracking paths carry a serialized TrackingEntry, which is replayed through
 * TrackingManager. A changed initial-sync data item starts InitialSyncRunnable. Channels under the
 * internet-access prefix are handed to WearSync.openChannel, and other paths are ignored.
 */
package de.talnolor.wear;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.MessageEvent;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TrackingNames;

import java.util.Iterator;

public class WearCommunicationListener extends WearableListenerService {
	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		super.onMessageReceived(messageEvent);

		String path = messageEvent.getPath();
		switch (path) {
			case "/talnolor/tracking/event":
				trackEvent(messageEvent.getData());
				break;
			case "/talnolor/tracking/screen":
				trackScreen(messageEvent.getData());
				break;
		}
	}

	@Override
	public void onDataChanged(com.google.android.gms.wearable.DataEventBuffer dataEvents) {
		super.onDataChanged(dataEvents);

		for (Iterator iterator = dataEvents.iterator(); iterator.hasNext();) {
			com.google.android.gms.wearable.DataEvent event = (com.google.android.gms.wearable.DataEvent) iterator.next();
			// Deleted items are skipped; only TYPE_CHANGED events are routed.
			if (event.getType() == com.google.android.gms.wearable.DataEvent.TYPE_CHANGED) {
				String path = event.getDataItem().getUri().getPath();

				switch (path) {
					case "/talnolor/config/initial_sync":
						// The work runs on a thread of its own, and each matching event in the
						// buffer starts one more thread.
						new Thread(new InitialSyncRunnable(this)).start();
						break;

				}
			}
		}
	}

	private void trackEvent(byte[] data) {
		try {
			TrackingEntry entry = (TrackingEntry) ByteArrayTools.deserialize(StringUtils.decode(data));

			// Tracking is started for this one event and stopped with the id that the start
			// returned. If decoding or the cast fails, the catch below is reached before tracking
			// starts.
			int resourceId = TrackingManager.startTracking(this.getApplicationContext());
			TrackingManager.trackEvent(entry.getName(), TrackingNames.toTrackingParams(entry.getParams()));
			TrackingManager.stopTracking(resourceId);
		} catch (Exception e) {
			// tracking data that cannot be processed is ignored
		}
	}

	private void trackScreen(byte[] data) {
		try {
			TrackingEntry entry = (TrackingEntry) ByteArrayTools.deserialize(StringUtils.decode(data));

			int resourceId = TrackingManager.startTracking(this.getApplicationContext());
			// A service has no activity to offer, so null is passed for the screen's activity.
			TrackingManager.trackScreen((Activity) null, entry.getName(), TrackingNames.toTrackingParams(entry.getParams()));
			TrackingManager.stopTracking(resourceId);
		} catch (Exception e) {
			// tracking data that cannot be processed is ignored
		}
	}

	@Override
	public void onChannelOpened(com.google.android.gms.wearable.ChannelClient.Channel channel) {
		super.onChannelOpened(channel);

		if (channel.getPath().startsWith("/talnolor/internetaccess/")) {
			WearSync.openChannel(this, channel);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The base context is wrapped by AppInfo before the service gets it.
		super.attachBaseContext(AppInfo.wrapContext(base));
	}
}
