/*
 * On a tap on the nearby button, starts a CurrentPositionResolver with dialogs off and permission
 * requests on, delivering the result through a callback that holds the handler, button and
 * application context weakly. The button is then disabled, and the screen's onResume enables it
 * again.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.utils.CurrentPositionResolver;

class NearbyLocationClickListener implements View.OnClickListener {

    final StationTableRequestFragment screen;

    NearbyLocationClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        new CurrentPositionResolver(
                screen.getActivity(),
                screen,
                null,
                new WeakViewRequestCallback(screen
                        .requestHandler, screen.nearbyButton, screen.getContext()
                        .getApplicationContext())
                , 0).setShowDialogs(false).setRequestPermission(true).start();
        screen.nearbyButton.setEnabled(false);
    }
}
