/*
 * Runnable that writes one history entry to the store's preferences: the serialized request under
 * the key, the timestamp as a decimal string, and the favorite flag as "1" or "0". It reports a
 * tracking event only when the favorite state actually changes.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.storage.Preferences;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class FavoriteSaveTask implements Runnable {

    final FavoriteStore store;
    final HistoryItem entry;

    FavoriteSaveTask(FavoriteStore store, HistoryItem entry) {
        this.store = store;
        this.entry = entry;
    }

    @Override
    public void run() {
        Preferences requestPrefs = store.getRequestPrefs();
        Preferences dataPrefs = store.getDataPrefs();

        requestPrefs.putString(entry.getKey(), ((BaseRequest) entry.getValue()).serialize());
        dataPrefs.putString(entry.getKey() + "TIMESTAMP", String.valueOf(entry.getTimestamp()));
        // Read before the new value is written so the previous state can be compared; a missing
        // value counts as unmarked.
        String oldMarked = dataPrefs.getString(entry.getKey() + "ISFAVORITE");
        if(entry.isMarked()) {
            if(oldMarked == null || oldMarked.equals("0")) {
                TrackingManager.trackEvent("favorite-connection-marked", new TrackingProperty[0]);
            }
            dataPrefs.putString(entry.getKey() + "ISFAVORITE", "1");
        } else {
            // Example: an entry first saved unmarked finds null here and sends no event.
            if(oldMarked != null && !oldMarked.equals("0")) {
                TrackingManager.trackEvent("favorite-connection-unmarked", new TrackingProperty[0]);
            }
            dataPrefs.putString(entry.getKey() + "ISFAVORITE", "0");
        }
    }
}
