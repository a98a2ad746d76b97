package de.talnolor.app;

import android.support.annotation.Nullable;

import de.talnolor.app.config.ConfigSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keyed access to the app's configuration. Values are read from a {@link ConfigSource}; a key
 * that is unset gives the default passed by the caller. Lists are comma separated.
 * <p>
 * The most recently created configuration is the one {@link #getInstance()} returns.
 */
public abstract class SettingsBase {

    private static SettingsBase current;

    protected final ConfigSource configSource;

    protected SettingsBase(ConfigSource configSource) {
        this.configSource = configSource;
        current = this;
    }

    public static SettingsBase getInstance() {
        return current;
    }

    @Nullable
    public String getValue(String key) {
        return configSource.getValue(key);
    }

    public boolean hasKey(String key) {
        return configSource.hasKey(key);
    }

    /**
     * @return whether the key is set to a non-empty value
     */
    public boolean hasOption(String key) {
        String value = getValue(key);
        return value != null && !value.trim().isEmpty();
    }

    public boolean contains(String key) {
        return hasKey(key);
    }

    @Nullable
    public String getString(String key) {
        return getValue(key);
    }

    public String getString(String key, String defaultValue) {
        String value = getValue(key);
        return value != null ? value : defaultValue;
    }

    @Nullable
    public String getStringOrNull(String key) {
        String value = getValue(key);
        return value == null || value.isEmpty() ? null : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getValue(key);
        if (value == null || value.trim().isEmpty()) return defaultValue;
        value = value.trim();
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes");
    }

    public int getInt(String key, int defaultValue) {
        return configSource.getInt(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        String value = getValue(key);
        if (value == null) return defaultValue;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return the comma separated entries of the key's value (or of the default), trimmed; none for
     * an empty value
     */
    public String[] getStringArray(String key, String defaultValue) {
        String value = getString(key, defaultValue);
        if (value == null || value.trim().isEmpty()) return new String[0];
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    public List<String> getStringList(String key, String defaultValue) {
        return new ArrayList<>(Arrays.asList(getStringArray(key, defaultValue)));
    }

    /**
     * @return the enum constant named by the key's value, or the default for an unset or unknown
     * name
     */
    protected <E extends Enum<E>> E getEnum(String key, E defaultValue) {
        String value = getValue(key);
        if (value == null) return defaultValue;
        try {
            return Enum.valueOf(defaultValue.getDeclaringClass(), value.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public int getDefaultProfileId() {
        return getInt("DEFAULT_PROFILE_ID", 0);
    }

    public int getMaxResults() {
        return getInt("STATIONTABLE_MAX_RESULTS", 0);
    }
}
