/*
 * Applies the train position mode picked in the dialog. It looks the mode up by index in
 * parseZugPosModes, stores it in the live map settings, notifies the listener and updates the mode
 * button's summary.
 */
package de.talnolor.maps.screen;

import android.content.DialogInterface;

import de.talnolor.data.TalnolorDataTypes;

class LiveMapTrainPosDialogListener implements DialogInterface.OnClickListener {
    final LiveMapSettingsTab screen;

    LiveMapTrainPosDialogListener(final LiveMapSettingsTab screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
        TalnolorDataTypes.ZugPosMode[] posModes = this.screen.liveMapData.parseZugPosModes();
        // A null mode array, or an index past the end of the array, changes nothing.
        if (posModes != null && which < posModes.length) {
            this.screen.liveMapData.setZugPosMode(posModes[which]);
            this.screen.liveMapData.notifyListener();
            if (this.screen.trainPosModeButton != null) {
                this.screen.trainPosModeButton.setSummaryText(this.screen.getTrainPosModeText(posModes[which]));
            }

        }
    }
}
