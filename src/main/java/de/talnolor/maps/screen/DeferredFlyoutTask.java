/*
 * Selects a location on the screen's location layer, clears the marked point and, if asked, opens
 * a LocationFlyout for that location. Wrapping this in a Runnable lets the work be queued to run
 * later.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.maps.flyout.LocationFlyout;

class DeferredFlyoutTask implements Runnable {
    final BasicMapScreen screen;
    final GeoLocation location;
    final boolean showFlyout;

    DeferredFlyoutTask(BasicMapScreen screen, GeoLocation location, boolean showFlyout) {
        this.screen = screen;
        this.location = location;
        this.showFlyout = showFlyout;
    }

    @Override
    public void run() {
        screen.locationLayer.selectLocation(location);
        // The cast on null picks the GeoPoint overload of setMarkedPoint.
        screen.locationLayer.setMarkedPoint((GeoPoint) null);
        if (showFlyout) {
            screen.showFlyout(new LocationFlyout(screen.host, location, screen));
        }
    }
}
