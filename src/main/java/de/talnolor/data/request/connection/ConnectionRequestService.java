/*
 * Connection search backed by the native kernel. search queues a KernelSearchTask, while
 * searchEarlier and searchLater queue a PollKernelTask in the chosen direction. Both tasks read
 * searchRequest. When their polling stops other than by cancellation, they call
 * startConnectionFetch, which stores the kernel's current result as the inherited connectionSet.
 * Refresh calls only post a finish to the listeners.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.offline.KernelConnectionSet;
import de.talnolor.data.request.ForwardingListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.TaskExecutor;
import de.talnolor.data.request.ThreadTaskExecutor;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.push.RequestPoster;

class ConnectionRequestService extends ConnectionRequester {

    /**
     * Shared with the tasks: KernelSearchTask copies it into the kernel request, and
     * startConnectionFetch builds the connection set from it.
     */
    ConnectionRequest searchRequest;

    public ConnectionRequestService(ConnectionRequest searchRequest) {
        this.searchRequest = searchRequest;
    }

    @Override
    public void search() {
        getProvider().execute(new KernelSearchTask(this));
    }

    @Override
    public void refreshConnection(Itinerary conn) {
        // No kernel work is done here; a finish is posted through a ForwardingListener over this
        // service, and the other refresh overloads do the same.
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void refreshConnection(Itinerary conn, CurrentTime cal) {
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void refreshConnection(@NonNull Itinerary conn, @Nullable CurrentTime cal, @Nullable Level dataView) {
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        // dataView is dropped by delegating to the two-argument overload.
        refreshConnection(conn, cal);
    }

    @Override
    public void refreshConnections() {
        RequestPoster.postFinish(new ForwardingListener(this));
    }

    @Override
    public void searchEarlier() {
        // connectionSet is null before the first search stores a result and while a new
        // KernelSearchTask runs, so paging is silently skipped then.
        if (connectionSet == null) {
            return;
        }
        getProvider().execute(new PollKernelTask(this, false));
    }

    @Override
    public void searchLater() {
        if (connectionSet == null) {
            return;
        }
        getProvider().execute(new PollKernelTask(this, true));
    }

    @Override
    public void searchFirstConnection() {
        throw new UnsupportedOperationException("Search first connection not implemented.");
    }

    @Override
    public void searchLastConnection() {
        throw new UnsupportedOperationException("Search last connection not implemented.");
    }

    @Override
    public RequestError getStatus() {
        RequestErrorCode code = RequestErrorCode.NONE;
        // Both start and target must be present and of type 1; otherwise the status is
        // REQUEST_SEARCHMODE_IMPOSSIBLE.
        boolean searchFrom = searchRequest.getStart() != null && searchRequest.getStart().getType() == 1;
        boolean searchTo = searchRequest.getTarget() != null && searchRequest.getTarget().getType() == 1;

        if (!searchFrom || !searchTo) {
            code = RequestErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE;
        }

        return new RequestError(code, null);
    }

    @Override
    protected TaskExecutor getProvider() {
        // Created on first use and kept in the inherited provider field, so the later tasks of
        // this service share one ThreadTaskExecutor.
        if (provider == null) {
            provider = new ThreadTaskExecutor();
        }
        return provider;
    }

    /**
     * Maps a kernel error number to a RequestErrorCode by constant name: 0 gives NONE and 9360
     * gives H_9360. A number without a matching constant, including any negative one, gives
     * UNKNOWN with the number as description; for example, -5 yields the description "-5".
     */
    static RequestError responseFromCode(int errorCode) {
        RequestErrorCode code = RequestErrorCode.UNKNOWN;
        if (errorCode == 0) {
            code = RequestErrorCode.NONE;
        } else {
            try {
                code = RequestErrorCode.valueOf("H_" + errorCode);
            } catch (IllegalArgumentException exception) {
            }
        }
        String description = (code == RequestErrorCode.UNKNOWN) ? String.valueOf(errorCode) : null;
        return new RequestError(code, description);
    }

    final void startConnectionFetch() {
        KernelConnectionSet task = new KernelConnectionSet(searchRequest);
        task.setError(responseFromCode(HLibTalnolorKernel
                .getLastError()));
        connectionSet = task;
    }
}
