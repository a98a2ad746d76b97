package de.talnolor.home.activeconnection;

import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.HistoryItem;

/**
 * Reads the active (tracked) connection: the first entry of the connection history.
 */
public final class ActiveConnectionHolder {

    private ActiveConnectionHolder() {
    }

    /**
     * The active connection, or null without one.
     */
    @Nullable
    public static Itinerary getActiveConnection() {
        HistoryItem<Itinerary> first = ConnectionHistory.getInstance().getFirst();
        return first != null ? first.getData() : null;
    }
}
