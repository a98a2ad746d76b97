package de.talnolor.data.request.connection;

/** Passes on the progress of the refresh of a single connection. */
class ConnectionResultHandler extends RequestResultHandler {

    ConnectionResultHandler(ConnectionServiceContext service) {
        super(service, SearchType.REFRESH_SINGLE);
    }
}
