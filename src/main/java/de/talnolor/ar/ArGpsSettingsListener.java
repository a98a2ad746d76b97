package de.talnolor.ar;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings so that GPS can be switched on.
 */
class ArGpsSettingsListener implements DialogInterface.OnClickListener {
    final ArGpsErrorDialog parent;

    ArGpsSettingsListener(ArGpsErrorDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
