/*
 * Lets the user pick a destination from the take-me-there module and then starts a connection
 * search to it from the current location. A click records the press and opens a location search
 * screen on top of the current fragment. When a location is picked, the stack returns to that
 * fragment and the connection request screen opens. The fragment field carries that screen from
 * the click to the pick, so onLocationPicked relies on an earlier click.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

class TakeMeTargetListener implements View.OnClickListener, AddressPickListener {
    final HomeModuleTakeMeView moduleView;
    TalnolorFragment fragment;

    TakeMeTargetListener(HomeModuleTakeMeView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void onClick(View v) {
        moduleView.trackModulePressed();

        showTargetPicker();
    }

    private void showTargetPicker() {
        fragment = moduleView.app.getScreenStack().getCurrentFragment();

        LocationSearchFragment locationSearchFragment = new LocationSearchBuilder(moduleView.app.getContext(), fragment, this)
                .withMapButton(false).build();
        locationSearchFragment.setTitleText(moduleView.app.getContext().getString(R.string.haf_hint_target));
        moduleView.app.getScreenStack().startFragment(locationSearchFragment, fragment, 7);
    }

    @Override
    public void onLocationPicked(GeoLocation target, int p) {
        moduleView.app.getScreenStack().returnToFragment(fragment, null, moduleView.app.getScreenStack().getRequestCode(), 9);
        // The origin is the location the provider reports when the pick happens, not when the
        // button was clicked.
        GeoLocation currentLocation = CurrentLocationProvider.getCurrentLocation(moduleView.app.getContext());
        ConnectionRequest request = new ConnectionRequest(currentLocation, target, null);
        ConnectionRequestScreen.show(moduleView.app.getScreenStack(), moduleView.app, request, true, null, true, false);
    }
}
