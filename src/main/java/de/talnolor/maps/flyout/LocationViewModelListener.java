/*
 * Receives the current position from the fetcher started in LocationFlyout, stores it in the
 * header view model (null when there is no result) and refreshes the header view.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class LocationViewModelListener implements PositionListener {

	final LocationFlyout flyout;

	LocationViewModelListener(LocationFlyout flyout) {
		this.flyout = flyout;
	}

	@Override
	public void set(@Nullable LocationResult result) {
		flyout.viewModel.setCurrentPosition(result != null ? result.getPosition() : null);
		if (flyout.locationView != null) {
			flyout.locationView.refresh();
		}
	}
}
