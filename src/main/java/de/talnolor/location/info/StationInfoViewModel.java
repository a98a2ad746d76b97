/*
 * Derives the station info panel flags from the selected location of a LocationViewModel. The
 * station, visibility and products flags are each a Transformations.map over that same LiveData,
 * computed by their own function class, so they update whenever the selection changes. The
 * selected flag is separate state that callers set themselves.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.LocationViewModel;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class StationInfoViewModel {

    private final LiveData<Boolean> visibilityFlag;
    private final MutableLiveData<Boolean> selectedFlag;
    private final LocationViewModel source;
    private final LiveData<Boolean> productsFlag;
    private final LiveData<Boolean> stationFlag;

    public StationInfoViewModel(LocationViewModel locationViewModel) {
        source = locationViewModel;
        stationFlag = Transformations
                .map(locationViewModel.getSelectedLocation(),
                        new StationFlagFunction(this));
        visibilityFlag = Transformations
                .map(locationViewModel.getSelectedLocation(),
                        new StationVisibilityFunction(this));
        // Starts at false, so observers see false before anything is set.
        selectedFlag =
                new ThreadSafeLiveData<>(false);
        productsFlag =
                Transformations.map(locationViewModel
                                .getSelectedLocation(),
                        new ProductsVisibleFunction(
                                this));
    }

    public LiveData<GeoLocation> getStationLiveData() {
        return source.getSelectedLocation();
    }

    public LiveData<Boolean> getVisibilityFlag() {
        return visibilityFlag;
    }

    public MutableLiveData<Boolean> getSelectedFlag() {
        return selectedFlag;
    }

    public LiveData<Boolean> getProductsFlag() {
        return productsFlag;
    }

}
