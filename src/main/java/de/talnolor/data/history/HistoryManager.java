/*
 * Keeps an in-memory map from string key to history item, mirrors it to a Storage and publishes an
 * unmodifiable snapshot of it through LiveData. Subclasses supply keyOf. Each change updates the
 * map, then publishes a fresh snapshot, then tells the storage. reload rebuilds the map from
 * storage and cleans it up, while remove leaves the removed item in changedEntry so applyPending
 * can put it back. Mutating methods lock on the manager, and resolver-driven updates replace
 * values that removeInvalid then rekeys or drops.
 */
package de.talnolor.data.history;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.GeoLocation;
import de.talnolor.utils.Clock;
import de.talnolor.utils.Resolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HistoryManager<T> implements History<T> {

    final Map<String, HistoryItem<T>> entries = new HashMap<>();
    private final MutableLiveData<List<HistoryItem<T>>> entriesLive;
    /**
     * Replaced whole on each publish and never modified, so readers of an older snapshot are
     * unaffected.
     */
    private        List<HistoryItem<T>>    entriesView;

    private final MutableLiveData<HistoryItem<T>> changedEntry = new MutableLiveData<>();

    private final Storage<T> storage;

    private final int maxHistory;

    HistoryManager(Storage<T> storage) {
        // The default of -1 means trim applies no size limit.
        this.maxHistory = MainConfig.getSettings().getInt("MAX_HISTORY", -1);
        this.entriesLive = createLiveData();
        this.storage = storage;
        // Must come after the LiveData and storage are set, since reload reads the storage and
        // publishes.
        reload();
    }

    @NonNull
    protected MutableLiveData<List<HistoryItem<T>>> createLiveData() {
        return new MutableLiveData<>();
    }

    public void reload() {
        synchronized (this) {
            entries.clear();
            for (String key : storage.getIds()) {
                entries.put(key, storage.loadEntry(key));
            }

            removeInvalid();

            trim();

            publish();
        }
    }

    private void trim() {
        // Snapshot of the keys so entries can be removed while looping.
        List<String> allKeys = new ArrayList<>(entries.keySet());
		for (String key : allKeys) {
			HistoryItem<T> entry = entries.get(key);
			if (shouldRemove(entry)) {
				entries.remove(key);
				storage.removeFavorite(key);
			}
		}

        // Only unmarked entries count towards the limit. Example with maxHistory 2 and sorted keys
        // A, B (marked), C, D: A and C are kept, B is skipped, and D is removed from both the map
        // and storage.
        if (this.entries.size() > this.maxHistory && this.maxHistory != -1) {
            Sorter<T> sorter = new Sorter<>();
            Collections.sort(allKeys, new EntryComparator(HistoryManager.this, sorter));

            int count = 0;
            for(int i = 0; i < allKeys.size(); i++) {
                HistoryItem<T> entry = this.entries.get(allKeys.get(i));
                if(!entry.isMarked()) {
                    if(count == this.maxHistory) {
                        this.entries.remove(allKeys.get(i));
                        storage.removeFavorite(allKeys.get(i));
                    } else {
                        count++;
                    }
                }
            }
        }
    }

    private void removeInvalid() {
        // Iterates over a copy because the loop puts and removes keys.
        Set<String> toRemove = new HashSet<>(entries.keySet());
        for(String key : toRemove) {
            HistoryItem<T> entry = entries.get(key);
            if(entry == null) {
                this.entries.remove(key);
                storage.removeFavorite(key);
                continue;
            }

            // A value whose key no longer matches is re-created under its current key, keeping its
            // mark and timestamp, and saved there; its old key is then deleted. An existing entry
            // under the new key is overwritten.
            if(!key.equals(keyOf(entry.getValue()))) {
                HistoryItem<T> fixedEntry = createEntry(entry.getValue(), entry);
                this.entries.put(fixedEntry.getKey(), fixedEntry);
                storage.saveFavorite(fixedEntry);

                this.entries.remove(key);
                storage.removeFavorite(key);
            }
        }
	}

    @NonNull
    protected HistoryEntry<T> createEntry(@NonNull T request, @Nullable HistoryItem<T> oldEntry) {
        HistoryEntry<T> entry = new HistoryEntry<>(keyOf(request), request);
        if(oldEntry != null) {
            entry.setMarked(oldEntry.isMarked()).setTimestamp(oldEntry.getTimestamp());
        }
        return entry;
    }

    private void publish() {
        // Copies the values so the published list does not change with later map edits; their
        // order follows the HashMap and is unspecified. postValue hands the list to observers on
        // the main thread later.
        entriesView = Collections.unmodifiableList(new ArrayList<>(entries.values()));
        entriesLive.postValue(entriesView);
    }

    @NonNull
    @Override
    public synchronized List<HistoryItem<T>> getEntries() {
        return entriesView;
    }

    /**
     * Returns a live, unmodifiable list of all entries.
     */
    @NonNull
    @Override
    public LiveData<List<HistoryItem<T>>> getEntriesLiveData() {
        return entriesLive;
    }

    @Nullable
    @Override
    public synchronized HistoryItem<T> getEntry(@Nullable T item) {
        return item != null ? entries.get(keyOf(item)) : null;
    }

    @NonNull
    @Override
    public LiveData<HistoryItem<T>> observeEntry(@Nullable T item) {
        // Each new list re-reads the entry for the item's key, so observers see it appear, change
        // and vanish.
        return Transformations.map(entriesLive, new EntryLookup(this, item));
    }

    @NonNull
    @Override
    public LiveData<HistoryItem<T>> getChangedEntry() {
        return changedEntry;
    }

    public synchronized void markUsed(@Nullable T item) {
        if(item == null) {
            return;
        }
        HistoryItem<T> oldEntry = getEntry(item);

        HistoryEntry<T> entry = createEntry(item, oldEntry);
        entry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(entry);
    }

    /**
     * Not synchronized itself; the callers here hold the lock. Storage is written only after the
     * snapshot is published.
     */
    void store(@NonNull HistoryItem<T> entry) {
        entries.put(entry.getKey(), entry);
        publish();
        storage.saveFavorite(entry);
    }

    @Override
    public synchronized void remove(@Nullable T item) {
        if(item == null) {
            return;
        }
        String key = keyOf(item);
        // Posts the removed item, or null when the key was absent, so that applyPending can
        // restore it.
        changedEntry.postValue(entries.get(key));
        entries.remove(key);
        publish();
        storage.removeFavorite(key);
    }

    @Override
    public synchronized void applyPending() {
        HistoryItem<T> pending = changedEntry.getValue();
        if(pending == null) {
            return;
        }
        String key = keyOf(pending.getValue());
        // If the key was stored again in the meantime, the pending item is kept and nothing is
        // overwritten.
        if(entries.containsKey(key)) {
            return;
        }
        changedEntry.postValue(null);
        store(pending);
    }

    @Override
    public synchronized void clearChanged() {
        changedEntry.postValue(null);
    }

    public synchronized void setMarked(@Nullable T item, boolean isMarked) {
        if(item == null) {
            return;
        }
        HistoryItem<T> oldEntry = getEntry(item);
        // Unmarking an item with no entry is skipped, while marking an absent item creates its
        // entry.
        if(oldEntry == null && !isMarked) {
            return;
        }
        if(oldEntry != null && isMarked == oldEntry.isMarked()) {
            return;
        }

        HistoryEntry<T> entry = createEntry(item, oldEntry);
        entry.setMarked(isMarked);
        entry.setTimestamp(Clock.getInstance().currentTimeMillis());
        store(entry);
    }

    public void addMissing(@NonNull List<T> requests) {
        synchronized (this) {
            long count = 0;
            // Walks the list backwards so the new entries get ascending small timestamps from the
            // end. Example: with A, B and C all missing, C gets 0, B gets 1 and A gets 2; keys
            // already present are skipped and use up no number.
            for (int i = requests.size() - 1; i >= 0; i--) {
                T request = requests.get(i);
                String key = keyOf(request);
                if (!entries.containsKey(key)) {
                    HistoryEntry<T> resolvedEntry = createEntry(request, null);
                    resolvedEntry.setTimestamp(count);
                    entries.put(resolvedEntry.getKey(), resolvedEntry);
                    storage.saveFavorite(resolvedEntry);
                    count++;
                }
            }

            if (count > 0) {
                publish();
            }
        }
    }

    @NonNull
    public Map<String, GeoLocation> collect(@NonNull Resolver<T> resolver) {
        synchronized (this) {
            Map<String, GeoLocation> locations = new HashMap<>();
            for (HistoryItem<T> entry : getEntries()) {

                resolver.collect(entry.getValue(), locations);
            }
            return locations;
        }
    }

    public void update(@NonNull Resolver<T> resolver, @NonNull Map<String, GeoLocation> locations, boolean fromRemote) {
        synchronized (this) {
            if (locations.size() == 0) {
                return;
            }

            // Iterates the snapshot, so putting into the map during the loop is allowed.
            for (HistoryItem<T> entry : getEntries()) {
                T resolved = resolver.resolve(entry.getValue(), locations, fromRemote);
                if (resolved == null) {
                    entries.put(entry.getKey(), null); // dropped by removeInvalid()
                } else if (resolved != entry.getValue()) {
                    // Reached only when the resolver returned a different instance; returning the
                    // same instance leaves the entry untouched.
                    HistoryEntry<T> update = createEntry(resolved, entry);
                    // Stored under the old key even when the new value keys differently;
                    // removeInvalid below moves it.
                    entries.put(entry.getKey(), update);
                    storage.saveFavorite(update);
                }
            }

            removeInvalid();
            publish();
        }
    }

    /**
     * Hook for subclasses to drop entries during trim; here nothing is dropped.
     */
    protected boolean shouldRemove(@NonNull HistoryItem<T> entry) {
        return false;
    }

    /**
     * Gives the key under which an item is stored; reload rekeys any stored item whose key no
     * longer matches.
     */
    @NonNull
    protected abstract String keyOf(@NonNull T item);
}
