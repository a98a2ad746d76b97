package de.talnolor.data.request.connection;

/** Passes on the progress of a search for earlier or later connections. */
class ScrollResultHandler extends RequestResultHandler {

    ScrollResultHandler(ConnectionServiceContext service, boolean forward) {
        super(service, forward ? SearchType.SCROLL_DOWN : SearchType.SCROLL_UP);
    }
}
