/*
 * Maps each location view state to the flag that shows or hides the location progress indicator.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.core.util.Function;

import de.talnolor.location.LocationRequestStatus;
import de.talnolor.location.LocationViewState;

class LocatingFlagMapper implements Function<LocationViewState, Boolean> {

    final GetHelpViewModel viewModel;

    LocatingFlagMapper(GetHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(LocationViewState input) {
        return isLocating(input);
    }

    public Boolean isLocating(LocationViewState viewState) {
        // A null state counts as not locating, so the indicator stays hidden until a state
        // arrives.
        return viewState != null && viewState.getStatus() == LocationRequestStatus.LOCATING;
    }
}
