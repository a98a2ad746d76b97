/*
 * Loads the network map plans for the current station into the maps list. The list is hidden when
 * there are none.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay.NetworkMapPlan;
import de.talnolor.utils.ViewUtils;

import java.util.List;

class MapsListObserver implements Observer {
    final LocationInfoFragment owner;

    MapsListObserver(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object location) {
        updateMaps((GeoLocation) location);
    }

    public void updateMaps(@Nullable GeoLocation loc) {
        List<NetworkMapPlan> plans;
        if (loc != null) {
            // The plans are looked up by the location's id as a string. A null location uses "0".
            plans = NetworkMapManager.getPlans(owner.getContext(), null, String.valueOf(loc.getId()));
        } else {
            plans = NetworkMapManager.getPlans(owner.getContext(), null, "0");
        }
        owner.mapsAdapter.setItems(plans);
        // The list is only visible when at least one plan was found.
        ViewUtils.setVisible(owner.mapsList, plans.size() > 0);
    }
}
