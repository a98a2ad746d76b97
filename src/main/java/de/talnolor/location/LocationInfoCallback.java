/*
 * Receives a position fetch result, stores its point in the info model and redraws the observer's
 * location head.
 */
package de.talnolor.location;

import android.support.annotation.Nullable;

import de.talnolor.location.info.LocationInfoViewModel;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class LocationInfoCallback implements PositionListener {

    final LocationHeadObserver observer;
    final LocationInfoViewModel infoModel;

    LocationInfoCallback(LocationHeadObserver observer, LocationInfoViewModel infoModel) {
        this.observer = observer;
        this.infoModel = infoModel;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        if (result != null) {
            infoModel.setCurrentPosition(result.getPoint());
        }
        // The head is refreshed even without a result, so it redraws with the model unchanged.
        observer.locationHead.refresh();
    }

}
