/*
 * Close button handler for a list flyout: clears the map screen's flyout and records a close
 * tracking event.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class CloseClickListener implements View.OnClickListener {
	final ListFlyout flyout;

	CloseClickListener(ListFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void onClick(View v) {
		flyout.mapScreen.setFlyout((MapFlyout) null);
		TrackingManager.trackEvent("mapflyout-closed");
	}
}
