/*
 * Keeps the map in step with the station LiveData. With AppInfo.screen set it refreshes the tablet
 * map navigator. Otherwise it moves the preview map's overlay to the new location.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.AppInfo;

class MapScreenObserver implements Observer {
    final LocationInfoFragment owner;

    MapScreenObserver(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object location) {
        updateMapScreen((GeoLocation) location);
    }

    public void updateMapScreen(@Nullable GeoLocation loc) {
        if (AppInfo.screen) {
            owner.getTabletMapNavigator().refresh();
        } else {
            // Both calls do nothing while owner.mapScreen is still null, so updates that arrive
            // before the delayed map exists are skipped. The next attachMapScreen picks up the
            // current location.
            owner.detachMapScreen(owner.mapScreen);
            owner.showMapScreen(owner.mapScreen);
        }
    }
}
