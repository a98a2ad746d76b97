package de.talnolor.location.stationtable.entries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;

import java.util.List;

/**
 * The entries of a station board after filtering: the board (station), the entries that pass the
 * filter, whether some of them lie on another day than the request, and whether some show a time.
 */
public class EntryTable extends StationTableData {
    @Nullable
    public final Departure station;
    @NonNull
    public final List<Connection> entries;
    public final boolean hasUnmatchedEntries;
    public final boolean hasTimedEntries;

    public EntryTable(@Nullable Departure station, @NonNull List<Connection> entries, boolean hasUnmatchedEntries, boolean hasTimedEntries) {
        super(station, entries);
        this.station = station;
        this.entries = entries;
        this.hasUnmatchedEntries = hasUnmatchedEntries;
        this.hasTimedEntries = hasTimedEntries;
    }
}
