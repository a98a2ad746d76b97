/*
 * Starts the station board request on each search state change, passing the reported
 * pressOnlineButton flag on as startOnline.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.ui.view.OnOnlineSearchStateListener;

class SearchListener implements OnOnlineSearchStateListener {

    final StationTableRequestFragment screen;

    SearchListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onStateChanged(View anchor, boolean pressOnlineButton) {
        screen.startLocationRequest(
                screen.getActivity(), screen.getViewNavigator(), screen, pressOnlineButton);
    }
}
