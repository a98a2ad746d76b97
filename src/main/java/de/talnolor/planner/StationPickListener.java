/*
 * Forwards each location picked in the station search, with its request code unchanged, to the
 * ItemSelectionListener of the station list screen.
 */
package de.talnolor.planner;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.input.location.ItemSelectionListener;

class StationPickListener implements AddressPickListener {

    final StationListTask owner;
    final ItemSelectionListener target;

    StationPickListener(StationListTask owner, ItemSelectionListener target) {
        this.owner = owner;
        this.target = target;
    }


    @Override
    public void onLocationPicked(GeoLocation location, int requestCode) {
        target.setLocation(location, requestCode);
    }
}
