package de.talnolor.data.request.connection;

/** Passes on the progress of a search for the first or last connection. */
class EdgeResultHandler extends RequestResultHandler {

    EdgeResultHandler(ConnectionServiceContext service, boolean forward) {
        super(service, forward ? SearchType.SEARCH_LAST : SearchType.SEARCH_FIRST);
    }
}
