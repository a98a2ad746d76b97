/*
 * Runs on the main thread after LocationLookupThread has stored its reverse-geocoded result. It
 * selects that result on the location layer, clears the marked point, and opens a flyout if a
 * marker came back, or closes the flyout if none did.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MobilityMapLocationFlyout;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.marker.MapMarker;

class LookupResultRunnable implements Runnable {
    final LocationLookupThread task;

    LookupResultRunnable(LocationLookupThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        MapMarker found;
        // The flags are checked in order, and replace wins over animated: a thread built with both
        // set uses replaceLocation.
        if (task.replace) found = task.screen.locationLayer.replaceLocation(task.result);
        else if (task.animated) found = task.screen.locationLayer.selectLocationAnimated(task.result);
        else found = task.screen.locationLayer.selectLocation(task.result);

        // Clear the marked point
        task.screen.markPoint((GeoPoint) null);

        // A null marker means nothing was selected, and passing a null flyout closes any open one.
        if (found != null) {
            // The map component decides which flyout class and which of the screen's two flyout
            // listeners is used.
            if (task.screen.mapComponent.useAlternativeFlyout()) {
                task.screen.showFlyout(new MobilityMapLocationFlyout(task.screen.host, task.result, task.screen, task.screen.alternativeFlyoutListener));
            } else {
                task.screen.showFlyout(new LocationFlyout(task.screen.host, task.result, task.screen, task.screen.flyoutListener));
            }
        } else {
            task.screen.showFlyout((MapFlyout) null);
        }
    }
}
