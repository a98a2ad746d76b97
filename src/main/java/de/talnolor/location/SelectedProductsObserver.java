/*
 * When the selected product flags change, updates the overlay's selection and switches the options
 * icon to its active form while any flag is set. It then rebuilds the options menu so the new icon
 * appears.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class SelectedProductsObserver implements Observer {

    final StationTableScreen locationScreen;

    SelectedProductsObserver(StationTableScreen stationTableScreen) {
        locationScreen = stationTableScreen;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Integer newProductFilter = (Integer) o;
        applySelectedProducts(newProductFilter);
    }

    public void applySelectedProducts(@Nullable Integer o) {
        // Null counts as 0.
        int products = o != null ? o : 0;
        locationScreen.overviewOptions.setSelectedProducts(products);
        locationScreen.setOptionsFilterActive(products != 0);
        locationScreen.getActivity().invalidateOptionsMenu();
    }

}
