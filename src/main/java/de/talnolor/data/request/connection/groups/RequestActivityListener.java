/*
 * Links one request's lifecycle to GroupActivityTracker under a fixed id: onStart acquires the id,
 * and each end event (stop, finish, error, cancel) releases it. Because release removes the id
 * from a set, several end events for one run are harmless to the count, but each one that leaves
 * no active id fires onIdle again.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;

class RequestActivityListener extends ConnectionRequestCallback
{
    final GroupActivityTracker tracker;
    final String requestId;

    RequestActivityListener(GroupActivityTracker tracker,
                            String requestId)
    {
        this.tracker = tracker;
        this.requestId = requestId;
    }

    @Override
    public void onStart(SearchType type)
    {
        tracker.acquire(requestId);
    }

    @Override
    public void onStop(SearchType type)
    {
        tracker.release(requestId);
    }

    @Override
    public void onFinished(RequestError error)
    {
        tracker.release(requestId);
    }

    @Override
    public void onError(ServerException exception)
    {
        tracker.release(requestId);
    }

    @Override
    public void onCancel()
    {
        tracker.release(requestId);
    }
}
