package de.talnolor.location.stationtable.entries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;

import java.util.List;

/**
 * The board that an entry list is built from: the departure result as reference and the
 * connections to show.
 */
public class StationTableData {
    @Nullable
    public final Departure departure;
    @NonNull
    public final List<Connection> connections;

    public StationTableData(@Nullable Departure departure, @NonNull List<Connection> connections) {
        this.departure = departure;
        this.connections = connections;
    }
}
