/*
 * Shows the options overlay's product filter only when the combined product flags are nonzero. It
 * hands those flags, with the filter's array resource, to the overlay.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class AvailableProductsObserver implements Observer {

    final StationTableScreen locationScreen;

    AvailableProductsObserver(StationTableScreen stationTableScreen) {
        locationScreen = stationTableScreen;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Integer availableProducts = (Integer) o;
        applyAvailableProducts(availableProducts);
    }

    public void applyAvailableProducts(@Nullable Integer o) {
        // A null value is treated as 0, which hides the filter.
        int products = o != null ? o : 0;
        locationScreen.overviewOptions.setProductFilterVisibilty(products > 0);
        locationScreen.overviewOptions.setAvailableProducts(products, locationScreen.screenModel.getStationTableFilter().getArrayRes());
    }

}
