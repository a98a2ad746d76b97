/*
 * How PreferenceLiveData saves and loads its typed value.
 */
package de.talnolor.utils.livedata;

interface PreferenceAccessor<T> {
    void save(PreferenceLiveData<T> liveData, T value);

    T load(PreferenceLiveData<T> liveData);
}
