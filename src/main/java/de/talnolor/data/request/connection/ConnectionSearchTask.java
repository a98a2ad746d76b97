package de.talnolor.data.request.connection;

import de.talnolor.data.request.ListenerHub;

/**
 * The progress of a search for later (forward) or earlier connections.
 */
public class ConnectionSearchTask extends ConnectionTask {

    public ConnectionSearchTask(ListenerHub<?> service, boolean forward) {
        super(service, forward ? SearchType.SCROLL_DOWN : SearchType.SCROLL_UP);
    }
}
