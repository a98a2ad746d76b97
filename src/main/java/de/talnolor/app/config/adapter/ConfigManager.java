package de.talnolor.app.config.adapter;

import android.content.Context;

import de.talnolor.app.MainConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the configurations of the message lists by their names ("ConnectionDetailsHeader",
 * "StationBoardJourney", ...). Each one is the app setting of that name (see {@link AdapterConfig}
 * for its form); a list without a setting shows no message.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final Map<String, AdapterConfig> configs = new HashMap<>();

    protected ConfigManager() {
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized AdapterConfig getConfig(String name) {
        AdapterConfig config = configs.get(name);
        if (config == null) {
            config = new AdapterConfig(getStringOption(name));
            configs.put(name, config);
        }
        return config;
    }

    public String getStringOption(String name) {
        return MainConfig.getInstance().getStringOption(name);
    }
}
