/*
 * Reacts to a new station location by handing it to the fragment's products adapter and refreshing
 * the tablet map navigator.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

class LocationChangeObserver implements Observer {
    final LocationInfoFragment owner;

    LocationChangeObserver(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object location) {
        updateLocation((GeoLocation) location);
    }

    /**
     * owner.productsAdapter must already exist when this fires. bindStationInfo creates it before
     * registering this observer.
     */
    public void updateLocation(@Nullable GeoLocation loc) {
        owner.productsAdapter.setLocation(loc);
        owner.getTabletMapNavigator().refresh();
    }
}
