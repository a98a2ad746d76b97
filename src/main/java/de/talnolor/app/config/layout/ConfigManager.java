package de.talnolor.app.config.layout;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;

/**
 * The message list configurations by name, read as the layouts of the header, footer and section lists (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AdapterConfig getNode(String name) {
        return getConfig(name);
    }

    public AdapterConfig getListConfig(String name) {
        return getConfig(name);
    }

    public AdapterConfig getLayout(String name) {
        return getConfig(name);
    }
}
