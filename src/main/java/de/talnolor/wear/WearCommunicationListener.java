package de.talnolor.wear;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.ae;

import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TrackingNames;

import java.util.Iterator;

public class WearCommunicationListener extends WearableListenerService {
	@Override
	public void a(ae messageEvent) {
		super.a(messageEvent);

		String path = messageEvent.a();
		switch (path) {
			case "/talnolor/tracking/event":
				trackEvent(messageEvent.b());
				break;
			case "/talnolor/tracking/screen":
				trackScreen(messageEvent.b());
				break;
		}
	}

	@Override
	public void a(com.google.android.gms.wearable.v dataEvents) {
		super.a(dataEvents);

		for (Iterator iterator = dataEvents.iterator(); iterator.hasNext();) {
			com.google.android.gms.wearable.u event = (com.google.android.gms.wearable.u) iterator.next();
			if (event.b() == 1) {
				String path = event.a().a().getPath();

				switch (path) {
					case "/talnolor/config/initial_sync":
						new Thread(new InitialSyncRunnable(this)).start();
						break;

				}
			}
		}
	}

	private void trackEvent(byte[] data) {
		try {
			TrackingEntry entry = (TrackingEntry) ByteArrayTools.deserialize(StringUtils.decode(data));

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
			TrackingManager.trackScreen((Activity) null, entry.getName(), TrackingNames.toTrackingParams(entry.getParams()));
			TrackingManager.stopTracking(resourceId);
		} catch (Exception e) {
			// tracking data that cannot be processed is ignored
		}
	}

	@Override
	public void a(com.google.android.gms.wearable.l channel) {
		super.a(channel);

		if (channel.b().startsWith("/talnolor/internetaccess/")) {
			WearSync.openChannel(this, channel);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(AppInfo.wrapContext(base));
	}
}
