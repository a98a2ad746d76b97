/*
 * Turns each raw location request state into a LiveData of view state for the switchMap in
 * GetHelpViewModel, handing successful fixes to LocationRepository.resolve.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.talnolor.location.LocationRequestState;
import de.talnolor.location.LocationRequestStatus;
import de.talnolor.location.LocationViewState;

class LocationStateMapper implements Function<LocationRequestState, LiveData<LocationViewState>> {

    final GetHelpViewModel viewModel;

    LocationStateMapper(GetHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<LocationViewState> apply(LocationRequestState input) {
        return mapLocationState(input);
    }

    public LiveData<LocationViewState> mapLocationState(LocationRequestState state) {
        // A new LiveData is made for each state, and switchMap stops observing the previous
        // source, so late values from an older lookup no longer reach the screen.
        MutableLiveData<LocationViewState> liveData = new MutableLiveData<>();
        // A null state returns a LiveData that never gets a value, so the shown view state stays
        // as it was.
        if (state != null) {
            if (state.getStatus() == LocationRequestStatus.LOCATING) {
                liveData.postValue(LocationViewState.locating());
            } else if (state.getStatus() == LocationRequestStatus.SUCCESS && state.getResult() != null) {
                return viewModel.contactRepository.resolve(state.getResult().getLocation());
            } else {
                // Any other status, or a success without a result, maps to a failed view state.
                liveData.postValue(LocationViewState.failed());
            }
        }
        return liveData;
    }
}
