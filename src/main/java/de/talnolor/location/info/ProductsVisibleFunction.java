/*
 * Mapping function for StationInfoViewModel's products flag. It gives true only for a non-null
 * location of type 1 while the LOCATIONINFO_SHOW_PROCUCTS setting is on, which is its default.
 */
package de.talnolor.location.info;

import android.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoLocation;

class ProductsVisibleFunction implements Function {

    final StationInfoViewModel owner;

    ProductsVisibleFunction(StationInfoViewModel stationInfoViewModel) {
        owner = stationInfoViewModel;
    }

    @Override
    public Object apply(Object input) {
        // The cast expects GeoLocation values. A null input gives false.
        return checkProductsVisible((GeoLocation) input);
    }

    public Boolean checkProductsVisible(GeoLocation location) {
        return location != null && location.getType() == 1 && AppConfig
                .getInstance().getBoolean("LOCATIONINFO_SHOW_PROCUCTS", true);
    }
}
