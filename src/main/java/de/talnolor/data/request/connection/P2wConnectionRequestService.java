/*
 * Connection search that works from a P2wResult taken from the history relation matching its
 * ConnectionRequest, not from the kernel. resolveService caches that result in service and retries
 * on each getStatus call while none is found. search runs a P2wConnectionTask. searchEarlier and
 * searchLater run a P2wSearchTask that loads more into the stored connection set. Refresh calls
 * only post a finish to the listeners.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.ForwardingListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.p2w.P2wResult;
import de.talnolor.push.RequestPoster;

public class P2wConnectionRequestService extends ConnectionRequester {

    final ConnectionRequest request;
    P2wResult service;

    public P2wConnectionRequestService(ConnectionRequest request) {
        this.request = request;

        resolveService();
    }

    /**
     * Returns at once when a service is already cached. A null request, or a request without a
     * history relation, leaves service null.
     */
    private void resolveService() {
        if (service != null) {
            return;
        }

        ExtendedEntry relation = null;
        if (request != null) {
            relation = HistoryFactory.getRelation(request);
        }

        service = (relation != null) ? relation
                .getRelationInfo() : null;
    }

    @Override
    public RequestError getStatus() {
        resolveService();
        return new RequestError((service == null) ? RequestErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE : RequestErrorCode.NONE, null);
    }

    @Override
    public void search() {
        // When no service can be resolved, P2W_FAILED is posted to a new ConnectionTask over this
        // service, not the REQUEST_SEARCHMODE_IMPOSSIBLE status itself.
        if (getStatus().hasError()) {
            RequestPoster.postResult(new ConnectionTask(this),
                    new RequestError(RequestErrorCode.P2W_FAILED, null));
        } else {
            getProvider().execute(new P2wConnectionTask(this));
        }
    }

    @Override
    public void refreshConnection(Itinerary conn) {
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void refreshConnection(Itinerary conn, CurrentTime cal) {
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void refreshConnection(@NonNull Itinerary conn, @Nullable CurrentTime cal, @Nullable Level dataView) {
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        refreshConnection(conn, cal);
    }

    @Override
    public void refreshConnections() {
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void searchEarlier() {
        // Loading more needs the connection set of an earlier search; without one the call does
        // nothing.
        if (connectionSet == null) {
            return;
        }
        getProvider().execute(new P2wSearchTask(this, false));
    }

    @Override
    public void searchLater() {
        if (connectionSet == null) {
            return;
        }
        getProvider().execute(new P2wSearchTask(this, true));
    }

    @Override
    public void searchFirstConnection() {
        // Always throws, as does searchLastConnection, so callers must not offer these searches
        // for this service.
        throw new UnsupportedOperationException("Search first connection not implemented.");
    }

    @Override
    public void searchLastConnection() {
        throw new UnsupportedOperationException("Search last connection not implemented.");
    }
}
