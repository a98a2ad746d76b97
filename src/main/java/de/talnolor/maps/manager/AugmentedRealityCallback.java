package de.talnolor.maps.manager;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;
import de.talnolor.fragment.DialogHelper;

/**
 * Opens augmented reality on success, else resets the toggle.
 */
class AugmentedRealityCallback implements DialogListener {

    final MapChooserListener parent;

    AugmentedRealityCallback(MapChooserListener parent) {
        this.parent = parent;
    }

    /**
     * @param e Reports the success of the action.
     */
    @Override
    public void onResult(DialogEvent e) {

        // On failure, the toggle goes back to the entry of the state's current mode. This may be
        // -1 if that mode is in neither list.
        if (e.isSuccessful()) {
            // Open augmented reality.
            DialogHelper.openAugmentedReality(parent.controller.context);

        } else {

            // Reset the toggle to the current mode.
            parent.toggleButton.setValue(parent.controller.modeList.indexOfMode(parent.controller.mapScreen.getMapState().getMapMode()));
        }
    }
}
