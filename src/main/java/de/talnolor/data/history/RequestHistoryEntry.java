/*
 * Request history entry that carries either a pending ready request or a relation result, never
 * both. Setting one to a non-null value clears the other, while setting null clears only itself.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.p2w.P2wResult;

public class RequestHistoryEntry<T extends BaseRequest> extends HistoryEntry<T> implements ExtendedEntry<T> {

    private P2wPendingRequest readyInfo;
    private P2wResult relationInfo;

    RequestHistoryEntry(String key, T value) {
        super(key, value);
    }

    @Override
    public P2wPendingRequest getReadyInfo() {
        return readyInfo;
    }

    public RequestHistoryEntry setReadyInfo(P2wPendingRequest readyInfo) {
        this.readyInfo = readyInfo;
        // Example: with a relation result present, setReadyInfo(p) keeps p and drops the relation,
        // while setReadyInfo(null) leaves the relation in place.
        if(readyInfo != null) {
            relationInfo = null;
        }
        return this;
    }

    @Override
    public P2wResult getRelationInfo() {
        return relationInfo;
    }

    public RequestHistoryEntry setRelationInfo(P2wResult relationInfo) {
        this.relationInfo = relationInfo;
        if(relationInfo != null) {
            readyInfo = null;
        }
        return this;
    }
}
