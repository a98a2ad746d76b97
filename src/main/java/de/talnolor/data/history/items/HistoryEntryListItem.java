package de.talnolor.data.history.items;

import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;

/**
 * A history list row for an entry. The view type follows the entry's value: 0 location,
 * 1 connection, 2 connection request (3 with a stored relation), 4 station board request (5 with
 * a stored relation).
 */
public class HistoryEntryListItem<T> implements HistoryListItem {

    private final HistoryItem<T> entry;

    public HistoryEntryListItem(HistoryItem<T> entry) {
        this.entry = entry;
    }

    public HistoryItem<T> getHistoryEntry() {
        return entry;
    }

    @Override
    public long getId() {
        return String.valueOf(entry.getKey()).hashCode();
    }

    @Override
    public int getViewType() {
        Object value = entry.getValue();
        boolean relation = entry instanceof ExtendedEntry
                && (((ExtendedEntry<?>) entry).getReadyInfo() != null || ((ExtendedEntry<?>) entry).getRelationInfo() != null);
        if (value instanceof GeoLocation) return 0;
        if (value instanceof Itinerary) return 1;
        if (value instanceof ConnectionRequest) return relation ? 3 : 2;
        if (value instanceof StationBoardRequest) return relation ? 5 : 4;
        return 0;
    }
}
