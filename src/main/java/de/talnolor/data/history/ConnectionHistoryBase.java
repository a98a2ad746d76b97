/*
 * Connection history backed by the shared HistoryStore. It shows only entries whose flags include
 * this instance's flags, and it sends each save, removal and bulk write to the store tagged with
 * those same flags.
 */
package de.talnolor.data.history;

import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;

class ConnectionHistoryBase extends ManagedHistory<Itinerary> {

    private final int flags;

    ConnectionHistoryBase(int flags) {
        super(HistoryStore.getInstance(), new FlagFilter(flags), new DefaultPolicy());
        this.flags = flags;
    }

    public void save(HistoryEvent event) {
        HistoryStore.getInstance().save(event, flags);
    }

    @Override
    public void remove(@Nullable Itinerary item) {
        HistoryStore.getInstance().updateEntry(item, flags);
    }

    @Override
    public void saveAll() {
        for (HistoryItem<Itinerary> entry: getEntries()) {
            HistoryStore.getInstance().updateEntry(entry.getValue(), flags);
        }
    }
}
