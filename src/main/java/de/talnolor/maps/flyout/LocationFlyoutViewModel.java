/*
 * LocationViewModel for the map location flyout; it keeps a reference to the owning flyout and
 * turns off details and actions in the location view.
 */
package de.talnolor.maps.flyout;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.viewmodel.LocationViewModel;

class LocationFlyoutViewModel extends LocationViewModel {

    final MobilityMapLocationFlyout owner;

    LocationFlyoutViewModel(MobilityMapLocationFlyout flyout, Context context, GeoLocation station) {
        super(context, station);
        owner = flyout;
    }

    @Override
    public boolean isDetailsEnabled() {
        return false;
    }

    @Override
    public boolean isActionsEnabled() {
        return false;
    }
}
