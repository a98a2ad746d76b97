/*
 * A SimpleConnectionSet built from the request alone that marks its results as offline.
 */
package de.talnolor.data.offline;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.SimpleConnectionSet;

/**
 * The connections of an offline kernel search.
 */
public class KernelConnectionSet extends SimpleConnectionSet {

    public KernelConnectionSet(ConnectionRequest request) {
        super(request);
    }

    /**
     * Always true, whatever the request.
     */
    @Override
    public boolean isOfflineResult() {
        return true;
    }
}
