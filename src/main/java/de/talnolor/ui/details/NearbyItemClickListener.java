/*
 * Handles a tap on a nearby-stations row by reporting that station and the fragment's callback
 * flag to its pick listener, then tracking the selection.
 */
package de.talnolor.ui.details;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.GeoLocation;
import de.talnolor.tracking.TrackingManager;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final NearbyStationsFragment owner;

    NearbyItemClickListener(NearbyStationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        GeoLocation selectedLoc = owner.adapter.getItems().get(position);
        // The listener is null until startSearch has run; in that case the tap is only tracked.
        if (owner.callback != null) {
            owner.callback.onAddressPicked(selectedLoc, owner.callbackFlag);
        }
        TrackingManager.trackEvent("nearby-station-selected");
    }
}
