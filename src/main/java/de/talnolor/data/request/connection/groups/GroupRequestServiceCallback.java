/*
 * Intercepts events from the wrapped service to keep the owning GroupRequestService's result and
 * type fields in step. Most handlers call the base callback and then reset lastRequestType and
 * requestType to NOP. The exceptions are onStateChanged, which records the reported state, and
 * onStateUpdated, which only stores the new result.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequesterCallback;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.data.result.SimpleConnectionSet;
import de.talnolor.utils.ErrorMessages;

class GroupRequestServiceCallback extends ConnectionRequesterCallback
{
    final GroupRequestService owner;

    GroupRequestServiceCallback(GroupRequestService owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void onResult(final RequestError result)
    {
        // Ensures the owner has a result that carries the error when no result arrived, such as a
        // SEARCH that failed before any update.
        if (owner.result == null) {
            owner.result = new SimpleConnectionSet(owner.requestParams, result);
        }

        super.onResult(result);
        owner.lastRequestType = owner.requestType = SearchType.NOP;
    }

    @Override
    public void onError(ServerException error)
    {
        // Converts the exception into a message-bearing RequestError and routes it through
        // onResult, so the same result creation and reset apply.
        onResult(new RequestError(ErrorMessages.getMessage(owner.context, error)));
    }

    @Override
    public void onCancel()
    {
        super.onCancel();

        owner.lastRequestType = owner.requestType = SearchType.NOP;
    }

    @Override
    public void onStateChanged(final SearchType state)
    {
        // Records the type the service is actually running and clears the pending one, which
        // getEffectiveType relies on.
        owner.lastRequestType = state;
        owner.requestType = SearchType.NOP;

        if (state == SearchType.SEARCH) {
            // A new search drops the previous result, so stale connections are not kept as the
            // result once the new search starts.
            owner.result = null;
        }

        super.onStateChanged(state);
    }

    @Override
    public void onStateUpdated(final SearchType state, final ConnectionSet result)
    {
        super.onStateUpdated(state, result);

        // The owner's result is replaced only after the base callback has handled the update.
        owner.result = result;
    }

    @Override
    public void onStateEnded(final SearchType state)
    {
        super.onStateEnded(state);

        owner.lastRequestType = owner.requestType = SearchType.NOP;
    }

    @Override
    public void onConnectionUpdated(final Itinerary oldConnection,
                                    final ConnectionSet newConnection)
    {
        super.onConnectionUpdated(oldConnection, newConnection);

        owner.result = newConnection;
        owner.lastRequestType = owner.requestType = SearchType.NOP;
    }
}
