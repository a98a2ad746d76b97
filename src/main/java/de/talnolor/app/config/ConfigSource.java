package de.talnolor.app.config;

import android.support.annotation.Nullable;

/**
 * A source of configuration values, addressed by their keys (for example "MAX_VIAS").
 */
public interface ConfigSource {

    /**
     * @return the raw value of the key, or null if the source does not hold it
     */
    @Nullable
    String getValue(String key);

    default boolean hasKey(String key) {
        return getValue(key) != null;
    }

    default int getInt(String key, int defaultValue) {
        String value = getValue(key);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
