/*
 * Receives the start address picked in the search screen that PermissionAwareStrategy opens, and
 * finishes the deferred connection search to the stored destination.
 */
package de.talnolor.ui.history.click;

import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;

class LocationPickCallback implements AddressPickListener {

    final PermissionAwareStrategy strategy;
    final TalnolorFragment fragment;
    final GeoLocation location;

    LocationPickCallback(PermissionAwareStrategy strategy, TalnolorFragment fragment, GeoLocation location) {
        this.strategy = strategy;
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onAddressPicked(GeoLocation selected, int type) {
        // The remembered screen is handed back to the stack on every pick, including a null one,
        // before any search starts.
        strategy.owner.owner.getScreenStack().insertScreen(
                fragment,
                fragment,
                null,
                9);

        // A null pick starts no search; otherwise the search runs from the picked start to the
        // stored destination.
        if (selected != null) {
            strategy.owner.navigate(selected, location);
        }
    }
}
