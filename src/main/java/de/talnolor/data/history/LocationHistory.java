/*
 * Stores used locations one per preference entry, keyed by location identity, with the value
 * packing the marked flag, timestamp and serialized location; loadEntry parses it back. The single
 * instance is built lazily, and reset drops it so the next access creates a fresh one.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.GeoLocation;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

/**
 * The used locations; marked ones are the favourite locations. Kept in the preference store
 * "locationhistory" as "marked;timestamp;location".
 */
public class LocationHistory extends HistoryManager<GeoLocation> {

    private static LocationHistory instance;

    private LocationHistory() {
        super(new LocationStorage());
    }

    public static synchronized LocationHistory getInstance() {
        if (instance == null) {
            instance = new LocationHistory();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    @NonNull
    @Override
    protected String keyOf(@NonNull GeoLocation item) {
        // Locations with an identifier are keyed by type and identifier; others by type, name and
        // coordinates, so the same name at another place gives another key.
        if (item.getIdentifier() != null && !item.getIdentifier().isEmpty()) return item.getType() + ":" + item.getIdentifier();
        return item.getType() + ":" + item.getName() + "@" + item.getX() + "," + item.getY();
    }

    static final class LocationStorage implements Storage<GeoLocation> {

        private Preferences prefs() {
            // Looked up on each call rather than cached.
            return PreferenceStore.get("locationhistory");
        }

        @Override
        public Iterable<String> getIds() {
            return new ArrayList<>(prefs().keys());
        }

        @Override
        public void saveFavorite(@NonNull HistoryItem<GeoLocation> entry) {
            prefs().put(entry.getKey(), (entry.isMarked() ? "1" : "0") + ";" + entry.getTimestamp() + ";" + entry.getValue().serialize());
        }

        @Override
        public void removeFavorite(@NonNull String key) {
            prefs().remove(key);
        }

        @Override
        public HistoryItem<GeoLocation> loadEntry(@NonNull String key) {
            String value = prefs().get(key);
            if (value == null) return null;
            // The limit of 3 keeps any ';' inside the serialized location in the last part.
            String[] parts = value.split(";", 3);
            if (parts.length < 3) return null;
            GeoLocation location = GeoLocation.deserialize(parts[2]);
            if (location == null) return null;
            // Any unreadable part, whether a missing field, a bad location or a non-numeric
            // timestamp, yields null instead of an exception.
            try {
                return new HistoryEntry<>(key, location).setMarked("1".equals(parts[0])).setTimestamp(Long.parseLong(parts[1]));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /** The entries in history order. */
    public List<HistoryItem<GeoLocation>> getSortedEntries() {
        // Sorts a copy, leaving the list from getEntries unchanged.
        List<HistoryItem<GeoLocation>> list = new ArrayList<>(getEntries());
        java.util.Collections.sort(list, new Sorter<GeoLocation>());
        return list;
    }
}
