package de.talnolor.maps;

import de.talnolor.location.LocationCallback;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationResult;
import de.talnolor.maps.screen.BasicMapScreen;

class MapLocationCallback implements LocationCallback {

	private final BasicMapScreen screen;

	public MapLocationCallback(BasicMapScreen screen) {
		this.screen = screen;
	}

	/**
	 * Cancellation and errors leave the screen unchanged.
	 */
	@Override
	public void onCancelled() {
	}

	@Override
	public void onLocationError(LocationError error) {
	}

	@Override
	public void onLocationResult(LocationResult result) {
		// The result itself is not read; a fix only switches the screen to its loading state.
		screen.showLoading();
	}
}
