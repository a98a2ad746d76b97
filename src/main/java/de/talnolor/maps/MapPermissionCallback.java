/*
 * When a permission request returns, starts a location request for the map screen if a location
 * permission was among those requested; the location then goes to MapLocationCallback.
 */
package de.talnolor.maps;

import android.Manifest;
import android.content.Context;

import de.talnolor.app.permission.AppEventListener;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.maps.screen.BasicMapScreen;

public class MapPermissionCallback implements AppEventListener {

	private final Context context;
	private final BasicMapScreen screen;

	public MapPermissionCallback(Context context, BasicMapScreen screen) {
		this.context = context;
		this.screen = screen;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only permission names are checked, not grantResults; the return means that fine and
		// coarse together still start a single request.
		for (String perm : permissions) {
			if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)
					|| Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
				RequestManager.getInstance(context).start(new LocationRequest(new MapLocationCallback(screen)));
				return;
			}
		}
	}
}
