/*
 * Address pick listener that writes each picked location into slot 0 of the shared array.
 * openMobilityMap reads that slot after its synchronous resolver returns; requestCode is ignored.
 */
package de.talnolor.android;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;

class SingleResultCallback implements AddressPickListener {

    final InterAppUriHandler handler;
    final GeoLocation[] result;

    SingleResultCallback(InterAppUriHandler handler, GeoLocation[] result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onLocationPicked(GeoLocation result, int requestCode) {
        this.result[0] = result;
    }
}
