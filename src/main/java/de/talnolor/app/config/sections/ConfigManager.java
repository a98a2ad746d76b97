package de.talnolor.app.config.sections;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;

/**
 * The message list configurations by name, for the section lists of boards and tariffs (see the base class).
 */
public class ConfigManager extends de.talnolor.app.config.adapter.ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public AdapterConfig getSectionConfig(String name) {
        return getConfig(name);
    }

    public AdapterConfig getSections(String name) {
        return getConfig(name);
    }
}
