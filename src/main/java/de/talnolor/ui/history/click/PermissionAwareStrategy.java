/*
 * Click strategy that searches from the device's position only when it can. With location
 * permission granted and the network online, it searches straight from the current location to the
 * clicked item. Otherwise it opens a start-address search screen, whose pick callback completes
 * the search.
 */
package de.talnolor.ui.history.click;

import android.view.View;

import de.talnolor.app.permission.PermissionChecker;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.net.RequestManager;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class PermissionAwareStrategy implements LocationClickStrategy {

    final TakeMeThereClickListener owner;

    PermissionAwareStrategy(TakeMeThereClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onLocationClick(View v, TakeMeThereItem selected) {
        PermissionChecker permissionChecker = new PermissionChecker(owner.owner.getContext());
        boolean locationPermissionGranted = permissionChecker.hasLocationPermission();
        // the online state is only checked when the permission is granted
        boolean online = locationPermissionGranted && RequestManager.getInstance(owner.owner.getContext()).isOnline();

        // Missing permission and no network both lead to the start-address screen, so the start
        // point is then chosen by hand.
        if (locationPermissionGranted && online) {
            owner.navigate(owner.getCurrentLocation(), selected.getLocation());
        } else {
            showStartLocationDialog(selected.getLocation());
        }
    }

    private void showStartLocationDialog(GeoLocation destination) {
        TalnolorFragment currentScreen = owner.owner.getScreenStack().peekScreen(false);

        // The callback keeps this strategy, the current screen and the destination, so a pick can
        // hand that screen back and search from the chosen start to the destination.
        LocationSearchFragment searchScreen = new LocationSearchBuilder(
                owner.owner.getContext(), currentScreen, new LocationPickCallback(this, currentScreen, destination))
                .withHint(owner.owner.getContext().getString(R.string.haf_hint_start))
                .build();

        owner.owner.getScreenStack().addScreen(searchScreen, null, null, 7);
    }
}
