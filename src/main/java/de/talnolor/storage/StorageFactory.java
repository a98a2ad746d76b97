/*
 * Gives the named Preferences store typed only as the Storage interface.
 */
package de.talnolor.storage;

public final class StorageFactory {

    private StorageFactory() {
    }

    public static Storage get(String name) {
        return PreferenceStore.get(name);
    }
}
