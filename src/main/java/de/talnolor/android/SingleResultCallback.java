package de.talnolor.android;

import de.talnolor.data.Location2;
import de.talnolor.location.picker.AddressPickListener;

/**
 * Stores the picked location in slot 0 of the shared array. A later call overwrites an earlier
 * one.
 */
class SingleResultCallback implements AddressPickListener {

    final InterAppUriHandler handler;
    final Location2[] result;

    SingleResultCallback(InterAppUriHandler handler, Location2[] result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onLocationPicked(Location2 result, int requestCode) {
        this.result[0] = result;
    }
}
