/*
 * Asks the activity to rebuild its options menu whenever the selected tab changes, so menu
 * contents can follow the newly shown tab; the tab value itself, even null, plays no part.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class MenuRefreshObserver implements Observer {

    final StationTableScreen locationScreen;

    MenuRefreshObserver(StationTableScreen stationTableScreen) {
        locationScreen = stationTableScreen;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        @Nullable StationTableTab tab = (StationTableTab) o;
        refreshOptionsMenu(tab);
    }

    public void refreshOptionsMenu(@Nullable StationTableTab tab) {
        locationScreen.getActivity().invalidateOptionsMenu();
    }

}
