package de.talnolor.app.config.list;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;

/**
 * The message list configurations by name, for line lists (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AdapterConfig getListConfig(String name) {
        return getConfig(name);
    }
}
