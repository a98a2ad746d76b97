/*
 * Dismisses the list flyout on the first camera move of the map.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.NonNull;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.location.MapEventAdapter;

class FlyoutMapListener extends MapEventAdapter {

	final ListFlyout flyout;

	FlyoutMapListener(ListFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void onCameraMoved(@NonNull MapViewport position) {
		super.onCameraMoved(position);
		// Unregisters itself first so later camera moves during closing do not call back into an
		// already dismissed flyout.
		flyout.mapScreen.removeMapListener(flyout.mapListener);
		flyout.mapScreen.setFlyout((MapFlyout) null);
	}
}
