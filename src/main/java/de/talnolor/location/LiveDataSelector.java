/*
 * Picks the live departure result that belongs to a station table tab: the departure tab maps to
 * the owner's view model departures and the arrival tab to its arrivals.
 */
package de.talnolor.location;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

@SuppressWarnings("Convert2Diamond")
class LiveDataSelector implements Function<StationTableTab, LiveData<DataResult<Departure>>> {

    final StationBoardController mOwner;

    LiveDataSelector(StationBoardController owner) {
        mOwner = owner;
    }

    @Override
    public LiveData<DataResult<Departure>> apply(StationTableTab input) {
        return selectSource(input);
    }

    public LiveData<DataResult<Departure>> selectSource(StationTableTab input) {
        // The view model is read through the owner on each call. Any other tab, such as info, has
        // no source and gets null.
        switch (input) {
            case DEPARTURE:
                return mOwner.viewModel.getDepartures();
            case ARRIVAL:
                return mOwner.viewModel.getArrivals();
            default:
                return null;
        }
    }
}
