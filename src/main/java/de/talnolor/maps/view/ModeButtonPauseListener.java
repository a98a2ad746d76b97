/*
 * Forwards map lifecycle states to the time controller of the button's map manager. PAUSE pauses
 * it, RESUME resumes it, and other states or a missing controller do nothing.
 */
package de.talnolor.maps.view;

import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;

/**
 * Pauses and resumes the time controller of the mode button's map manager with the map lifecycle.
 */
class ModeButtonPauseListener implements LocationSelectionListener {

    final ModeImageButton button;

    ModeButtonPauseListener(ModeImageButton button) {
        this.button = button;
    }

    @Override
    public void onLocationSelected(StateItem item) {
        if (item.getState() == LifecycleState.PAUSE && button.mapManager.getTimeController() != null) {
            button.mapManager.getTimeController().pause();
        } else if (item.getState() == LifecycleState.RESUME && button.mapManager.getTimeController() != null) {
            button.mapManager.getTimeController().resume();
        }
    }
}
