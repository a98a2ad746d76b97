/*
 * Handles the answer from the location dialog: yes opens the system location source settings, and
 * no does nothing.
 */
package de.talnolor.maps.location;

import android.content.Intent;
import android.provider.Settings;

import de.talnolor.main.ChoiceListener;

class LocationSettingsCallback implements ChoiceListener {
    final GpsDialogRunnable parent;

    LocationSettingsCallback(GpsDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void setYesOrNo(boolean yesOrNo, int requestId) {
        if (yesOrNo) {
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                // Any exception from starting the settings screen is dropped, so the tap then has
                // no effect.
                parent.callback.owner.context.startActivity(i);
            } catch (Exception ignored) {
            }
        }
    }
};
