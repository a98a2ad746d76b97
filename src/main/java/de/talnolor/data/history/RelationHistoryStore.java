/*
 * Variant of FavoriteStore that keeps request history in its own preference files and also stores
 * each entry's ready info and relation result. FavoriteStore reads and writes only through
 * getRequestPrefs and getDataPrefs, so overriding them moves the inherited load, save and remove
 * logic to these files. Loading wraps the base entry in a RequestHistoryEntry, and saving
 * schedules the base save and then a RelationSaveTask.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.p2w.P2wResult;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

class RelationHistoryStore extends FavoriteStore {

    /**
     * Separate from FavoriteStore's own singleton field, so the two getters return different
     * objects.
     */
    private static RelationHistoryStore instance;

    @Nullable
    @Override
    public HistoryItem<BaseRequest> loadEntry(@NonNull String key) {
        return loadRelationEntry(key);
    }

    static RelationHistoryStore getRelationInstance() {
        if(instance == null) {
            instance = new RelationHistoryStore();
        }
        return instance;
    }

    @NonNull
    @Override
    protected Preferences getRequestPrefs() {
        return PreferenceStore.getPreferences("relation_rp");
    }

    @NonNull
    @Override
    protected Preferences getDataPrefs() {
        return PreferenceStore.getPreferences("relation_data");
    }

    @Override
    public void saveFavorite(@NonNull HistoryItem<BaseRequest> entry) {
        super.saveFavorite(entry);

        BackgroundExecutor.execute(new RelationSaveTask(this, entry));
    }

    @Nullable
    public ExtendedEntry loadRelationEntry(@NonNull String key) {

        HistoryItem<BaseRequest> superEntry = super.loadEntry(key);
        if(superEntry == null) {
            return null;
        }
        RequestHistoryEntry entry = new RequestHistoryEntry(superEntry.getKey(), superEntry.getValue());
        entry.setTimestamp(superEntry.getTimestamp()).setMarked(superEntry.isMarked());
        Preferences dataPrefs = getDataPrefs();
        // Ready info needs both the URL key and the time key; either one alone is ignored.
        if(dataPrefs.contains(key + "URL") && dataPrefs.contains(key + "READY_TIME")) {
            String url = dataPrefs.getString(key + "URL");
            CurrentTime time = new CurrentTime().setMillis(Long.parseLong(dataPrefs.getString(key + "READY_TIME")));

            entry.setReadyInfo(new P2wPendingRequest(superEntry.getValue(), url, time));
        }
        // Set after ready info, and setRelationInfo clears ready info, so if both were stored the
        // relation result wins.
        if(dataPrefs.contains(key + "RELATION")){
            P2wResult relationInfo = new P2wResult(superEntry.getValue());
            relationInfo.setData(dataPrefs.getBytes(key + "RELATION"));
            entry.setRelationInfo(relationInfo);
        }
        return entry;
    }
}
