/*
 * Preference-backed storage for request history entries, kept as a singleton via getInstance. Each
 * entry lives under its key in two files: the serialized request in one, and the timestamp and
 * favorite flag under suffixed keys in the other. Writes are wrapped in tasks and passed to
 * BackgroundExecutor, while loading reads directly, rebuilds a HistoryEntry and swaps stored
 * locations for matching LocationHistory entries. All preference access goes through the two
 * protected accessors, so a subclass can point the same logic at other files.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

class FavoriteStore implements Storage<BaseRequest> {

    private static FavoriteStore instance;

    /**
     * Protected so that RelationHistoryStore can extend it.
     */
    protected FavoriteStore() { }

    static FavoriteStore getInstance() {
        if(instance == null) {
            instance = new FavoriteStore();
        }
        return instance;
    }

    @NonNull
    protected Preferences getRequestPrefs() {
        return PreferenceStore.getPreferences("favoritenlist_reqp");
    }

    @NonNull
    protected Preferences getDataPrefs() {
        return PreferenceStore.getPreferences("favoritenlist_data");
    }

    @Override
    public Iterable<String> getIds() {
        return getRequestPrefs().getKeys();
    }

    @Override
    public void saveFavorite(@NonNull HistoryItem<BaseRequest> entry) {
        BackgroundExecutor.execute(new FavoriteSaveTask(this, entry));
    }

    @Override
    public void removeFavorite(@NonNull String key) {
        BackgroundExecutor.execute(new FavoriteRemoveTask(this, key));
    }

    @Nullable
    @Override
    public HistoryItem<BaseRequest> loadEntry(@NonNull String key) {
        Preferences requestPrefs = getRequestPrefs();
        Preferences dataPrefs = getDataPrefs();

        BaseRequest request = BaseRequest.fromString(requestPrefs.getString(key));
        // When fromString gives null for the stored text, the entry is not built;
        // HistoryManager.removeInvalid then drops the key from memory and from storage.
        if(request == null) {
            return null;
        }
        resolveFavorite(request);
        boolean isFavorite = "1".equals(dataPrefs.getString(key + "ISFAVORITE"));
        // A missing timestamp becomes 0, and only the exact string "1" counts as marked.
        long timestamp = dataPrefs.contains(key + "TIMESTAMP") ? Long.parseLong(dataPrefs.getString(key + "TIMESTAMP")) : 0;
        return new HistoryEntry<BaseRequest>(key, request).setTimestamp(timestamp).setMarked(isFavorite);
    }

    private void resolveFavorite(BaseRequest request) {
        // Without an origin nothing is resolved, not even the destination.
        if(request.getOrigin() == null) {
            return;
        }
        request.setOrigin(resolveLocation(request.getOrigin()));

        if(request instanceof ConnectionRequest) {
            resolveConnection((ConnectionRequest) request);
        }
    }

    private void resolveConnection(ConnectionRequest request) {
        request.setDestination(resolveLocation(request.getDestination()));

        // Walks each via index from 0 up to getMaxVias() and writes back whatever resolveLocation
        // returns for it.
        for(int i = 0; i < MainConfig.getInstance().getMaxVias(); i++) {
            request.setVia(i, resolveLocation(request.getVia(i)));
        }
    }

    private GeoLocation resolveLocation(GeoLocation input) {
        HistoryItem<GeoLocation> entry = LocationHistory.getInstance().getEntry(input);
        // Falls back to the input when LocationHistory has no entry for it.
        return entry != null ? entry.getValue() : input;
    }
}
