/*
 * Opens a preference store named after the config and a caller key, wiping its contents when the
 * stored config version is incompatible and then recording the current version.
 */
package de.talnolor.maps.overlay;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

public class LiveMapPreferences {
    public static Preferences openPreferences(MapConfig config, String key) {
        Preferences prefs = PreferenceStore.open(String.format("map_preferences_%s_%s", config.getName(), key));
        checkConfigVersion(prefs, config);
        return prefs;
    }

    private static void checkConfigVersion(Preferences prefs, MapConfig mapConfig) {
        String cVersion = prefs.get("configVersion");
        // A store with no recorded version skips the compatibility check and only gets the current
        // version written.
        if (cVersion != null) {
            if (!mapConfig.isCompatible(cVersion)) {
                prefs.clear();
            }
        }
        prefs.put("configVersion", mapConfig.getConfigVersion());
    }
}
