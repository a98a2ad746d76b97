package de.talnolor.app.config.message;

import android.content.Context;

/**
 * The message list configurations by name, for the station board lists (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
