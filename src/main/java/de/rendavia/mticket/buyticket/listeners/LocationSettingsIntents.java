package de.rendavia.mticket.buyticket.listeners;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Intents to the system's location settings, where the user can switch positioning on.
 */
public final class LocationSettingsIntents {

    private LocationSettingsIntents() {
    }

    public static Intent createSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
