/*
 * Static shortcut that opens a named store through PreferenceStore.get.
 */
package de.talnolor.storage;

public final class PreferencesFactory {

    private PreferencesFactory() {
    }

    public static Preferences open(String name) {
        return PreferenceStore.get(name);
    }
}
