/*
 * Collects the products present in each new departure result and adds them to the station table
 * filter's flags.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

class ProductFilterDataObserver implements Observer {

    final StationTableScreen owner;

    ProductFilterDataObserver(StationTableScreen fragment) {
        this.owner = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        DataResult<Departure> departures = (DataResult<Departure>) o;
        applyProductFilter(departures);
    }

    public void applyProductFilter(@Nullable DataResult<Departure> departures) {
        Departure data = departures != null ? departures.data : null;
        int products = 0;
        if (data != null) {
            // OR-ing the product classes merges their bits, e.g. classes 1, 4 and 1 give 5;
            // duplicates add nothing.
            for (int i = 0; i < data.size(); i++) {
                products |= data.get(i).getProductClass();
            }
        }
        // A null result or empty data still calls addFlags, with 0.
        owner.screenModel.getStationTableFilter().addFlags(products);
    }

}
