/*
 * Couples map lifecycle states to the playback clock and the open bottom sheet. A PAUSE state
 * pauses the map manager's time controller and dismisses the dialog registered through setDialog.
 * A RESUME state resumes the controller, and other states are ignored. The screen and dialog are
 * held weakly, so nothing happens once the screen is gone.
 */
package de.talnolor.maps.view;

import android.support.design.widget.BottomSheetDialog;

import de.talnolor.maps.item.LifecycleState;
import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;

import java.lang.ref.WeakReference;

/**
 * This listener ensures that the bottom sheet dialog is
 * dismissed if the map screen is paused
 */
class BottomSheetLifecycleListener implements LocationSelectionListener {

    private final WeakReference<BasicMapScreen> screenRef;
    private WeakReference<BottomSheetDialog> dialogRef;

    BottomSheetLifecycleListener(BasicMapScreen screen) {
        screenRef = new WeakReference<>(screen);
    }

    /**
     * BottomSheetOpenClickListener calls this after each dialog is shown, and only the latest
     * dialog is kept; before the first call there is no dialog to dismiss.
     */
    void setDialog(BottomSheetDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void onLocationSelected(StateItem item) {
        BasicMapScreen mapScreen = screenRef != null ? screenRef.get() : null;
        if (mapScreen != null) {
            if (item.getState() == LifecycleState.PAUSE) {
                if (mapScreen.getMapManager().getTimeController() != null) {
                    mapScreen.getMapManager().getTimeController().pause();
                }
                BottomSheetDialog dialog = dialogRef != null ? dialogRef.get() : null;
                if (dialog != null) {
                    dialog.dismiss();
                }

            } else if (item.getState() == LifecycleState.RESUME) {
                if (mapScreen.getMapManager().getTimeController() != null) {
                    mapScreen.getMapManager().getTimeController().resume();
                }
            }
        }
    }
}
