/*
 * Singleton connection history holding the entries that carry flag 1. Before a new connection is
 * saved or a known one is removed, it writes every current entry back through saveAll.
 */
package de.talnolor.data.history;

import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;

import java.util.List;

public class ConnectionHistory extends ConnectionHistoryBase {

    private static ConnectionHistory instance;

    private ConnectionHistory() {
        super(1);
    }

    public static ConnectionHistory getInstance() {
        if(instance == null) {
            instance = new ConnectionHistory();
        }
        return instance;
    }

    @Override
    public void save(HistoryEvent event) {
        // The write-back runs only when the list is non-empty and the connection has no entry yet,
        // so an empty history saves directly.
        if(getEntries().size() > 0 && getEntry(event.getConnection()) == null) {
            saveAll();
        }
        super.save(event);
    }

    @Override
    public void remove(@Nullable Itinerary item) {
        if(getEntry(item) != null) {
            saveAll();
        }
    }

    @Override
    public void applyPending() {
    }

    public HistoryItem<Itinerary> getFirst() {
        List<HistoryItem<Itinerary>> entries = getEntries();
        // Null when there are no entries.
        return entries.size() > 0 ? entries.get(0) : null;
    }
}
