package de.talnolor.planner;

import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Told how the locations of a planner search were resolved.
 */
public interface SearchResultCallback {

    /**
     * The request with resolved locations, ready to be searched.
     */
    void onRequestResolved(ConnectionRequest request);

    /**
     * The locations could not be resolved; the text says why.
     */
    void onRequestFailed(String message);
}
