/*
 * Recomputes the owner's hasStationData flag whenever an observed source changes, and ignores the
 * value passed in. The flag is true only when the product filter type is not "DISABLED" and both
 * the selected tab's result and its data are present.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

@SuppressWarnings("Convert2Diamond")
class ProductFilterObserver implements Observer<Object> {

    final StationBoardController mOwner;

    ProductFilterObserver(StationBoardController owner) {
        mOwner = owner;
    }

    @Override
    public void onChanged(@Nullable Object input) {
        boolean hasData = false;

        if (!"DISABLED".equals(AppConfig.getInstance().getStringOption("STATION_TABLE_PRODUCT_FILTER_TYPE"))) {
            StationTableTab tab = mOwner.selectedTab.getValue();
            DataResult<Departure> departures = null;
            if (tab == StationTableTab.DEPARTURE) {
                departures = mOwner.viewModel.getDepartures().getValue();
            } else if (tab == StationTableTab.ARRIVAL) {
                departures = mOwner.viewModel.getArrivals().getValue();
            }
            // The info tab, or no selected tab, leaves departures null, so the flag is false.
            hasData = departures != null && departures.data != null;
        }
        // Uses setValue, so this has to run on the main thread.
        mOwner.hasStationData.setValue(hasData);
    }
}
