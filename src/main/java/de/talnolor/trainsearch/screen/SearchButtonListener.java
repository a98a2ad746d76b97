/*
 * Passes the search button's online-state boolean straight to SearchRequestScreen.search, where it
 * becomes the useCache flag.
 */
package de.talnolor.trainsearch.screen;

import android.view.View;

import de.talnolor.ui.view.OnOnlineSearchStateListener;

class SearchButtonListener implements OnOnlineSearchStateListener {

    final SearchRequestScreen screen;

    SearchButtonListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onStateChanged(View v, boolean isOnline) {
        screen.search(isOnline);
    }
}
