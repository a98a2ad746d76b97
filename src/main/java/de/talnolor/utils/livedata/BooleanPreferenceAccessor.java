/*
 * Stores and reads a Boolean preference using the preferences, key and default value held by a
 * PreferenceLiveData; save and load just delegate to writeValue and readValue.
 */
package de.talnolor.utils.livedata;

final class BooleanPreferenceAccessor implements PreferenceAccessor<Boolean> {
    @Override
    public void save(PreferenceLiveData<Boolean> liveData, Boolean value) {
        writeValue(liveData, value);
    }

    @Override
    public Boolean load(PreferenceLiveData<Boolean> liveData) {
        return readValue(liveData);
    }

    public Boolean readValue(PreferenceLiveData<Boolean> data) {
        return data.preferences.getBoolean(data.key, data.defaultValue);
    }

    public void writeValue(PreferenceLiveData<Boolean> data, Boolean value) {
        // A null value is stored as the default, because putBoolean needs a primitive.
        data.preferences.edit().putBoolean(data.key, value == null ? data.defaultValue : value).apply();
    }
}
