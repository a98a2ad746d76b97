package de.talnolor.maps.manager;

import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.screen.LiveMapStartHint;

/**
 * Lifecycle states of the map arrive through onLocationSelected.
 */
class MapStateListener implements LocationSelectionListener {

    final LiveMapManager manager;

    MapStateListener(LiveMapManager parent) {
        manager = parent;
    }

    /**
    * Starts and stops the refresh when the map is resumed or paused.
     * @param item the lifecycle state of the map
    */
    @Override
    public void onLocationSelected(StateItem item) {
        if (item.getState() == LifecycleState.RESUME) {
            // Set before onResume, because camera moves only wake the refresher while resumed is
            // true.
            manager.resumed = true;
            manager.onResume();
        } else if (item.getState() == LifecycleState.PAUSE) {
            manager.resumed = false;
            manager.onPause();
        } else if (item.getState() == LifecycleState.START) {
            if (manager.isEnabledFlag()) {
                // The start hint is shown only when the live map is enabled at START.
                new LiveMapStartHint(manager.context, manager.mapScreen.getMapConfig().getLiveMap()).show();
            }
        }
    }
}
