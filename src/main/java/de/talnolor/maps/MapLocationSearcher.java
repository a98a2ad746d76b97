/*
 * Holds at most one running LocationSearchTask for a map screen. It shares the screen, listener
 * and snap distance with that task through package fields. The snap distance is read once, in
 * pixels, from a dimension resource.
 */
package de.talnolor.maps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.screen.BasicMapScreen;

import es.treenovum.desktop_app.ui.R;

public class MapLocationSearcher {

	BasicMapScreen screen;
	LocationSearchListener listener;
	int snapDistance;

	private LocationSearchTask task;

	public MapLocationSearcher(@NonNull BasicMapScreen screen) {
		this.screen = screen;
		this.snapDistance = screen.getContext()
				.getResources()
				.getDimensionPixelSize(R.dimen.haf_request_map_location_snap_distance);
	}

	/**
	 * Cancels any earlier search first, so only the latest task can deliver a result.
	 */
	public synchronized void search(GeoPoint location) {
		cancel();
		task = new LocationSearchTask(this, location);
		task.execute();
	}

	public synchronized void cancel() {
		if (task != null) {
			task.cancel(false);
		}
		task = null;
	}

	public void setListener(@Nullable LocationSearchListener listener) {
		this.listener = listener;
	}
}
