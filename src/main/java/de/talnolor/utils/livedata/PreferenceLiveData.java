/*
 * A MutableLiveData backed by one SharedPreferences key. Writes go through the accessor into
 * preferences. While the live data has active observers, a preference listener reloads the value
 * after every matching change, so edits made elsewhere also reach observers.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;

public class PreferenceLiveData<T> extends MutableLiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {


    public static PreferenceLiveData<Boolean> create(SharedPreferences preferences, String key, boolean defValue) {
        // The accessor is set after construction, and setAccessor posts the initial stored value.
        PreferenceLiveData<Boolean> data = new PreferenceLiveData(preferences, key, defValue);
        data.setAccessor(new BooleanPreferenceAccessor());
        return data;
    }

    /**
     * These fields are package-visible because the accessor reads them.
     */
    String key;
    T defaultValue;
    SharedPreferences preferences;
    private PreferenceAccessor<T> accessor;
    private boolean active;

    private PreferenceLiveData(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private void setAccessor(PreferenceAccessor<T> accessor) {
        this.accessor = accessor;
        // postValue delivers the value later on the main thread, so right after create the value
        // may still be unset.
        postValue(this.accessor.load(this));
    }

    @Override
    protected synchronized void onActive() {
        active = true;
        // Reloads on activation because changes made while inactive were not observed.
        super.setValue(accessor.load(this));
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected synchronized void onInactive() {
        active = false;
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public synchronized void setValue(T value) {
        accessor.save(this, value);
        // while active, the preference listener delivers the new value
        if (!active) {
            // While inactive no listener is registered, so the value is set directly.
            super.setValue(value);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is treated like a match and triggers a reload.
        if (key == null || key.equals(this.key)) {
            T value = accessor.load(this);
            super.setValue(value);
        }
    }
}
