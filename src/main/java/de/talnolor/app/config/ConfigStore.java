package de.talnolor.app.config;

import android.support.annotation.Nullable;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;

import java.util.HashMap;
import java.util.Map;

/**
 * The part of the configuration that the server hands over (server info): plain values, the names
 * of stations by their keys, and the connection group configurations. Empty until the server's
 * values are stored.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> stationNames = new HashMap<>();
    private ConnectionGroupConfigurations connectionGroupConfigurations;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized String getString(String key) {
        return values.get(key);
    }

    public synchronized Map<String, String> getStationNames() {
        return new HashMap<>(stationNames);
    }

    /** Stores the station names (by station key) that the server info lists. */
    public synchronized void putStationNames(Map<String, String> names) {
        stationNames.putAll(names);
    }

    @Nullable
    public synchronized ConnectionGroupConfigurations getConnectionGroupConfigurations() {
        return connectionGroupConfigurations;
    }

    public synchronized Map<String, String> getServerValues() {
        return new HashMap<>(values);
    }
}
