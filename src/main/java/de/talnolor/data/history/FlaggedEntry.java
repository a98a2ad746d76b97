package de.talnolor.data.history;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A history entry of a connection, with the request it came from and flags for the lists it is in.
 */
public interface FlaggedEntry {
    ConnectionRequest getRequest();

    CurrentTime getOptions();

    boolean isPinned();

    boolean hasFlag(int flag);

    int getFlags();
}
