package de.talnolor.location.stationtable;

import de.talnolor.data.Connection;

/**
 * This interface should be implemented by a class that wants to react on clicks on a stationtable entry.
 */
public interface EntryClickListener {
    /**
     * The given Connection was clicked.
     *
     * @param connection The connection which was clicked. This is guaranteed to not be null.
     */
    void onEntryClick(Connection connection);
}
