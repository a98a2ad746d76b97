/*
 * Keeps used connections in memory, keyed per connection, and each entry carries flags naming the
 * lists that hold it. save adds flags to a rebuilt entry and stamps the current time. updateEntry
 * takes flags off and drops the entry once none remain. Both rebuild through createEntry, which
 * copies the old entry's state, so changing one list keeps the others.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import de.talnolor.data.Itinerary;
import de.talnolor.utils.Clock;

/**
 * The used connections. Each entry carries flags for the lists it is in (1 = connection history);
 * an entry without flags is dropped. Entries are kept while the app runs.
 */
final class HistoryStore extends HistoryManager<Itinerary> {

    private static HistoryStore instance;

    private HistoryStore() {
        super(new MemoryStorage<Itinerary>());
    }

    static synchronized HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String keyOf(@NonNull Itinerary item) {
        // Connections without a key fall back to their hash code, so two unkeyed connections with
        // equal hash codes share one entry.
        return item.getKey() != null ? item.getKey() : String.valueOf(item.hashCode());
    }

    @NonNull
    @Override
    protected HistoryEntry<Itinerary> createEntry(@NonNull Itinerary connection, @Nullable HistoryItem<Itinerary> oldEntry) {
        ConnectionHistoryEntry entry = new ConnectionHistoryEntry(keyOf(connection), connection);
        if (oldEntry != null) {
            // Carries the marked state, time, request, options and flags over from the old entry,
            // so rebuilding never loses another list's flag.
            entry.setMarked(oldEntry.isMarked()).setTimestamp(oldEntry.getTimestamp());
            if (oldEntry instanceof ConnectionHistoryEntry) {
                ConnectionHistoryEntry old = (ConnectionHistoryEntry) oldEntry;
                entry.setRequest(old.getRequest());
                entry.setOptions(old.getOptions());
                entry.addFlag(old.getFlags());
            }
        }
        return entry;
    }

    /** Adds the event's connection to the lists of the flags. */
    synchronized void save(@NonNull HistoryEvent event, int flags) {
        Itinerary connection = event.getConnection();
        if (connection == null) return;
        ConnectionHistoryEntry entry = (ConnectionHistoryEntry) createEntry(connection, getEntry(connection));
        entry.setRequest(event.getRequest());
        // A missing time keeps the options copied from the old entry instead of clearing them.
        if (event.getTime() != null) entry.setOptions(event.getTime());
        entry.addFlag(flags);
        entry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(entry);
    }

    /** Takes the connection off the lists of the flags; it is removed once it is in none. */
    synchronized void updateEntry(@Nullable Itinerary connection, int flags) {
        HistoryItem<Itinerary> old = getEntry(connection);
        if (old == null) return;
        ConnectionHistoryEntry entry = (ConnectionHistoryEntry) createEntry(connection, old);
        entry.removeFlag(flags);
        // For example, an entry in lists 1 and 2 that loses flag 2 stays stored with flag 1, while
        // an entry only in list 2 is removed.
        if (entry.getFlags() == 0) {
            remove(connection);
        } else {
            store(entry);
        }
    }

    /** Keeps entries in memory. */
    static final class MemoryStorage<T> implements Storage<T> {
        private final Map<String, HistoryItem<T>> entries = new LinkedHashMap<>();

        @Override
        public synchronized Iterable<String> getIds() {
            // A copy of the keys, so saves or removals during a caller's loop don't change what it
            // iterates.
            return new java.util.ArrayList<>(entries.keySet());
        }

        @Override
        public synchronized void saveFavorite(@NonNull HistoryItem<T> entry) {
            entries.put(entry.getKey(), entry);
        }

        @Override
        public synchronized void removeFavorite(@NonNull String key) {
            entries.remove(key);
        }

        @Override
        public synchronized HistoryItem<T> loadEntry(@NonNull String key) {
            return entries.get(key);
        }
    }
}
