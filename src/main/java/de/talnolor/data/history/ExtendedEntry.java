/*
 * History item for a request that can also carry a pending ready request and a relation result.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.p2w.P2wPendingRequest;
import de.talnolor.data.request.p2w.P2wResult;

public interface ExtendedEntry<T extends BaseRequest> extends HistoryItem<T> {

    P2wPendingRequest getReadyInfo();

    P2wResult getRelationInfo();
}
