/*
 * Applies each new location info model to the location head view. It then starts a throttled
 * position fetch, whose callback stores the current position in that model and refreshes the head.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.location.info.LocationInfoViewModel;
import de.talnolor.ui.view.LocationView;
import de.talnolor.utils.ThrottledRequestFetcher;

class LocationHeadObserver implements Observer {

    final StationTableScreen owner;
    final LocationView locationHead;

    LocationHeadObserver(StationTableScreen owner, LocationView locationHead) {
        this.owner = owner;
        this.locationHead = locationHead;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        LocationInfoViewModel model = (LocationInfoViewModel) o;
        applyLocationInfo(model);
    }

    public void applyLocationInfo(@Nullable LocationInfoViewModel model) {
        // Null models are ignored: the head keeps its previous model and no fetch is started.
        if (model != null) {
            locationHead.setViewModel(model);
            new ThrottledRequestFetcher(owner.getContext()).fetch(new LocationInfoCallback(this, model));
        }
    }

}
