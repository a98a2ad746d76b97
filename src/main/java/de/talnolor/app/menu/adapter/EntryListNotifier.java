/*
 * LiveData observer that relays each change of DrawerEntryHolder's list to the holder's weakly
 * held observers. Each live observer receives its own fresh copy from getEntries rather than the
 * changed value. References whose observer was collected are removed from the holder during the
 * same pass.
 */
package de.talnolor.app.menu.adapter;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.lang.ref.WeakReference;
import java.util.List;

class EntryListNotifier implements Observer {
    final DrawerEntryHolder holder;

    EntryListNotifier(DrawerEntryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(@Nullable Object changedEntries) {
        // The raw Observer type delivers Object, so this cast is unchecked; the value itself is
        // not used, because notifyObservers reads the holder instead.
        notifyObservers((List<NavigationMenuEntry>) changedEntries);
    }

    public void notifyObservers(@Nullable List<NavigationMenuEntry> changedEntries) {
        for (WeakReference<EntryListObserver> listenerRef : holder.observers) {
            EntryListObserver observer = listenerRef.get();
            if (observer != null) {
                observer.onEntryListChanged(holder.getEntries());
            } else {
                // remove stale reference
                holder.observers.remove(listenerRef);
            }
        }
    }
}
