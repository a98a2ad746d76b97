package de.talnolor.app.config.filter;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;

/**
 * The message list configurations by name, as filters of a location's messages (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager forContext(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AdapterConfig getFilter(String name) {
        return getConfig(name);
    }
}
