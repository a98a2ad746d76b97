/*
 * Applies a speed picked in a dialog to the playback controller. It sets the speed index,
 * refreshes the speed text, passes the current playback time and speed to the manager and
 * schedules the next tick. The dialog is dismissed in every case.
 */
package de.talnolor.maps.view;

import android.content.DialogInterface;

/**
 * Applies the playback speed chosen in the speed dialog.
 */
class SpeedSelectionListener implements DialogInterface.OnClickListener {
    final HistoricPlaybackController controller;

    SpeedSelectionListener(HistoricPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside the speed list, such as the negative value a dialog button reports,
        // changes nothing.
        if (which >= 0 && which < controller.speeds.length) {
            controller.speedIndex = which;
            controller.updateSpeedText();
            // Locks historicTime, as PlaybackTickTask does while advancing it, so the manager
            // never reads a half-updated time.
            synchronized (controller.historicTime) {
                controller.manager.setTime(controller.historicTime, controller.speeds[which], false);
            }
            controller.scheduleTick();
        }
        dialog.dismiss();
    }
}
