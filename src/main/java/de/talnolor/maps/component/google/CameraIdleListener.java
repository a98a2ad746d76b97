/*
 * When the Google map camera stops moving, reads its position and reports it to the owner's
 * listener as a SingleItemCamera. Zoom, bearing, tilt and the visible bounds are packed into the
 * MapOptions.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.model.CameraPosition;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.camera.SingleItemCamera;

/**
 * Listener which forwards the camera position of the google map to the event listener.
 */
class CameraIdleListener implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {

	final GoogleMapComponent owner;

	CameraIdleListener(GoogleMapComponent owner) {
		this.owner = owner;
	}

	@Override
	public void onCameraIdle() {
		if (owner.googleMap == null) {
			return;
		}
		CameraPosition position = owner.googleMap.getCameraPosition();
		// ignore camera positions close to 0,0
		if (Math.abs(position.target.latitude) < 5 && Math.abs(position.target.longitude) < 5) {
			return;
		}
		// Positions within 5 degrees of 0 on both axes were dropped above; e.g. latitude 3,
		// longitude -4 is ignored, while latitude 3, longitude 6 is reported.
		if (owner.eventListener != null) {
			SingleItemCamera update = new SingleItemCamera(
				new GeoPoint(position.target.latitude, position.target.longitude),
				new MapOptions()
					.setDefaultZoom(position.zoom)
					.setMinZoom(position.bearing)
					.setMaxZoom(position.tilt)
					.setBounds(owner.getVisibleBounds())
			);
			owner.eventListener.onCameraMoved(update);
		}
	}

}
