/*
 * Receives the resolved current position for a nearby or location suggestion and forwards it to
 * the search screen on the UI thread, with the mode captured at creation.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.utils.AppInfo;

class NearbyResultCallback implements AddressPickListener {

    final LocationSelectHandler owner;
    final GeoLocation location;
    final int mode;

    NearbyResultCallback(LocationSelectHandler owner, GeoLocation location, int mode) {
        this.owner = owner;
        this.location = location;
        this.mode = mode;
    }

    @Override
    public void onAddressPicked(GeoLocation loc, int rc) {
        // A null position is dropped silently. Otherwise the resolved location is given the
        // suggestion's name, replacing the name the resolver set.
        if (loc != null) {
            loc.setName(location.getName());
            AppInfo.runOnUiThread(new NearbyResultRunnable(this, loc));
        }
    }
}
