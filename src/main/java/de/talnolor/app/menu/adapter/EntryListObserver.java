package de.talnolor.app.menu.adapter;

import android.support.annotation.NonNull;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.util.List;

/**
 * Is told when the entries of the drawer change.
 */
public interface EntryListObserver {

    void onEntryListChanged(@NonNull List<NavigationMenuEntry> entries);
}
