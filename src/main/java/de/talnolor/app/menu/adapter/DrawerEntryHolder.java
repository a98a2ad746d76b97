/*
 * Process-wide holder of the navigation drawer's entry list, kept in LiveData and handed out only
 * as copies. Observers are registered as weak references. The private constructor creates an
 * EntryListNotifier as the LiveData's forever-observer, and it pushes a fresh copy of the list to
 * each live observer whenever the entries are set. A separate flag records whether config entries
 * are present and is not tied to the list.
 */
package de.talnolor.app.menu.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawerEntryHolder {
    /**
     * Created lazily on the first getInstance call and never reset.
     */
    private static DrawerEntryHolder instance;

    /**
     * Package-visible so EntryListNotifier can iterate it and prune cleared references.
     * Copy-on-write iteration uses a snapshot, so removing during a loop does not fail.
     */
    final List<WeakReference<EntryListObserver>> observers = new CopyOnWriteArrayList<>();
    private final MutableLiveData<List<NavigationMenuEntry>> entries = new ThreadSafeLiveData<>(new ArrayList<>());
    private boolean hasConfigEntries;

    private DrawerEntryHolder() {
        entries.observeForever(new EntryListNotifier(this));
    }

    public static DrawerEntryHolder getInstance() {
        if (instance == null) {
            instance = new DrawerEntryHolder();
        }
        return instance;
    }

    @NonNull
    public List<NavigationMenuEntry> getEntries() {
        return entries.getValue() != null ? new ArrayList<>(entries.getValue()) : Collections.emptyList();
    }

    public void setEntries(@NonNull List<NavigationMenuEntry> entries) {
        this.entries.setValue(new ArrayList<>(entries));
    }

    public boolean hasConfigEntries() {
        return hasConfigEntries;
    }

    public void setHasConfigEntries(boolean configEntries) {
        this.hasConfigEntries = configEntries;
    }

    public void observeEntries(@NonNull EntryListObserver observer) {
        // Only a weak reference is kept, so the caller must hold the observer strongly or it stops
        // receiving updates once it is collected.
        observers.add(new WeakReference<>(observer));
        // notify the observer of the current values on subscribe
        observer.onEntryListChanged(getEntries());
    }
}
