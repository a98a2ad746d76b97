/*
 * Chooses the station board request implementation from the configured network mode. ONLINE gives
 * the online request, OFFLINE the local one, and HYBRID a switchable job wrapping both.
 */
package de.talnolor.data.request.stationboard;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkMode;

public class RequestModeFactory {

	public static PagingRequest createRequest(Context context, StationBoardRequest q) {
		PagingRequest onlineTask = null;
		// The online request is built unless the mode is OFFLINE and the local one unless it is
		// ONLINE, so HYBRID builds both.
		if (MainConfig.getInstance().getNetworkMode() != NetworkMode.OFFLINE) {
			onlineTask = createOnline(context, q);
		}
		PagingRequest localTask = null;
		if (MainConfig.getInstance().getNetworkMode() != NetworkMode.ONLINE) {
			localTask = createOffline(q);
		}
		switch (MainConfig.getInstance().getNetworkMode()) {
			case HYBRID:
				return new SwitchableJob(onlineTask, localTask);
			case OFFLINE:
				return localTask;
			case ONLINE:
				return onlineTask;
			default:
				// Any other mode yields null.
				return null;
		}
	}

	public static PagingRequest createOffline(StationBoardRequest q) {
		if (MainConfig.getInstance().isStationBoardServiceEnabled()) {
			return new StationBoardService(q);
		}
		return new LocalRequest(q);
	}

	public static PagingRequest createOnline(Context app, StationBoardRequest q) {
		if (MainConfig.getInstance().isOnlineStationBoardEnabled()) {
			return new StationBoardLoader(app, q);
		}
		// Null when online station boards are disabled, so ONLINE mode then returns null and
		// HYBRID passes null to SwitchableJob.
		return null;
	}

}
