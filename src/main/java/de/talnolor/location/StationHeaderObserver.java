/*
 * Pushes each new departure result into the owner's location info header and then republishes that
 * info, so observers are notified even when it is unchanged or null.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

@SuppressWarnings("Convert2Diamond")
class StationHeaderObserver implements Observer<DataResult<Departure>> {

    final StationBoardController mOwner;

    StationHeaderObserver(StationBoardController owner) {
        mOwner = owner;
    }

    @Override
    public void onChanged(@Nullable DataResult<Departure> input) {
        updateHeader(input);
    }

    public void updateHeader(@Nullable DataResult<Departure> departures) {
        if (mOwner.locationInfo != null) {
            mOwner.locationInfo.setAdapters(departures != null ? departures.data : null, "StationBoardHeader", "StationBoardHeaderInfo");
            // A placeholder location (type 99) is replaced by the location of the first entry
            if (mOwner.locationInfo.getLocation().getType() == 99 && departures != null && departures.data != null && departures.data.getCount() > 0) {
                mOwner.locationInfo.setLocation(departures.data.get(0).getStop().getLocation());
            }
        }
        mOwner.locationInfoLive.setValue(mOwner.locationInfo);
    }
}
