/*
 * Switches the screen between list and live map whenever the show-map value changes. It swaps the
 * list and map menu items and then attaches or removes the live map fragment.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class LivemapVisibilityObserver implements Observer {

    final StationTableScreen locationScreen;

    LivemapVisibilityObserver(StationTableScreen stationTableScreen) {
        locationScreen = stationTableScreen;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean showMap = (Boolean) o;
        setLivemapVisible(showMap);
    }

    public void setLivemapVisible(@Nullable Boolean visible) {
        // Null counts as false, showing the list.
        locationScreen.setListMapVisible(visible != null ? visible : false);
        if (visible != null && visible) {
            locationScreen.showLivemap();
        } else {
            locationScreen.removeLivemap();
        }
    }

}
