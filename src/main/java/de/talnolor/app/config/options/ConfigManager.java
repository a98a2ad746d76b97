package de.talnolor.app.config.options;

import android.content.Context;

/**
 * The message list configurations and plain options by name (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager from(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
