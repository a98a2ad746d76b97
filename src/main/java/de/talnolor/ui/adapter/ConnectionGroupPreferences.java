package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

/**
 * Keeps the user's selection of connection groups (an id such as "cl_0101") across starts.
 */
public class ConnectionGroupPreferences {

    private static final String KEY_SELECTION = "selection";

    private final Preferences preferences = PreferenceStore.open("ConnectionGroups");

    @Nullable
    public String getSelection() {
        return preferences.get(KEY_SELECTION);
    }

    public void setSelection(String selection) {
        preferences.put(KEY_SELECTION, selection);
    }
}
