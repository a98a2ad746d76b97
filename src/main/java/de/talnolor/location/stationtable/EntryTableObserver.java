/*
 * Pushes each new entry table into the adapter, then hands the table's unmatched and timed flags
 * to the footer.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.location.stationtable.entries.EntryTable;

class EntryTableObserver implements Observer {

    final StationTableAdapter adapter;

    EntryTableObserver(StationTableAdapter stationTableAdapter) {
        adapter = stationTableAdapter;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateEntryTable((EntryTable) o);
    }

    public void updateEntryTable(@Nullable EntryTable entries) {
        adapter.updateEntries(entries);
        // A null table resets both footer flags to false, for example before any result exists.
        if (entries != null) {
            adapter.footer.setEntryInformation(entries.hasUnmatchedEntries, entries.hasTimedEntries);
        } else {
            adapter.footer.setEntryInformation(false, false);
        }
    }
}
