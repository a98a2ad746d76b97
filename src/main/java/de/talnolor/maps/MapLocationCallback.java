/*
 * Location callback for a map screen that shows the screen's loading state when a location
 * arrives; timeouts and errors do nothing.
 */
package de.talnolor.maps;

import de.talnolor.positioning.LocationCallback;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationResult;
import de.talnolor.maps.screen.BasicMapScreen;

class MapLocationCallback implements LocationCallback {

	private final BasicMapScreen screen;

	public MapLocationCallback(BasicMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onError(LocationError error) {
	}

	@Override
	public void onLocation(LocationResult result) {
		screen.showLoading();
	}
}
