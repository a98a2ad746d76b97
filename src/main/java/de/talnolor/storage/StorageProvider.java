/*
 * Wraps a named store in a new PreferenceStore on each call.
 */
package de.talnolor.storage;

public final class StorageProvider {

    private StorageProvider() {
    }

    public static PreferenceStore getPreferences(String name) {
        return PreferenceStore.getStore(name);
    }
}
