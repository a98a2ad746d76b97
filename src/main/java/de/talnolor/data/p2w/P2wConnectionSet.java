package de.talnolor.data.p2w;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.p2w.P2wResult;
import de.talnolor.data.result.SimpleConnectionSet;

/**
 * The connections of a park-and-walk relation, loaded in pages from the relation's data.
 */
public class P2wConnectionSet extends SimpleConnectionSet {

    private final P2wResult relation;

    public P2wConnectionSet(ConnectionRequest request, P2wResult relation) {
        super(request);
        this.relation = relation;
    }

    public P2wResult getRelation() {
        return relation;
    }

    /** Loads up to count more connections in the given direction; the relation's data holds no further pages. */
    public void loadMore(boolean forward, int count) {
        hasMore = false;
    }
}
