/*
 * Runnable that deletes one stored entry through the store's accessors: the serialized request
 * from the request preferences, and the timestamp, usage-level and favorite keys from the data
 * preferences.
 */
package de.talnolor.data.history;

import de.talnolor.storage.Preferences;

class FavoriteRemoveTask implements Runnable {

    final FavoriteStore store;
    final String key;

    FavoriteRemoveTask(FavoriteStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        Preferences requestPrefs = store.getRequestPrefs();
        Preferences dataPrefs = store.getDataPrefs();

        requestPrefs.remove(key);

        dataPrefs.remove(key + "TIMESTAMP");
        dataPrefs.remove(key + "USAGELEVEL");
        dataPrefs.remove(key + "ISFAVORITE");
    }
}
