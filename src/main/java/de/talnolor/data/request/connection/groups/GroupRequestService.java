/*
 * Wraps a connection requester from ConnectionSearchFactory that runs a group's single configured
 * request. Each operation first records its SearchType in requestType and then delegates to the
 * wrapped service. GroupRequestServiceCallback updates lastRequestType and result as the service
 * reports back.
 */
package de.talnolor.data.request.connection.groups;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.Level;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.data.request.connection.SearchType;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class GroupRequestService extends ConnectionRequester
{
    private final ConnectionRequester service;

    final Context context;
    final ConnectionRequest requestParams;
    private final Lock lock = new ReentrantLock();

    SearchType lastRequestType = SearchType.NOP;
    SearchType requestType = SearchType.NOP;

    GroupRequestService(Context ctx,
                        ConnectionRequest aRequest,
                        RequestConfiguration config)
    {
        super();
        this.context = ctx;

        // A new ConnectionRequest built from the shared one, so that setRequestId below applies to
        // this service's parameters.
        requestParams = new ConnectionRequest(aRequest);

        requestParams.setRequestId(config.getId());

        service = ConnectionSearchFactory.create(context, requestParams);

        // Construction fails when the factory yields no service, so a constructed instance always
        // has a delegate.
        if (service == null) {
            throw new IllegalStateException("Could not create connection request service.");
        }

        // The callback keeps result and the two type fields current and resets them to NOP when an
        // operation ends.
        service.addListener(new GroupRequestServiceCallback(this));
    }

    SearchType getEffectiveType()
    {
        // The reported state wins over the pending request: after search() the type is SEARCH;
        // once the service reports SCROLL_UP, SCROLL_UP is returned until an end event resets both
        // fields to NOP.
        return lastRequestType == SearchType.NOP ? requestType : lastRequestType;
    }

    public ConnectionSet getConnection()
    {
        // The inherited result, written by the callback; it is null from the start of a new SEARCH
        // until an update or result arrives.
        return result;
    }

    @Override
    public void search()
    {
        requestType = SearchType.SEARCH;
        service.search();
    }

    @Override
    public void refreshConnection2(Itinerary connection)
    {
        requestType = SearchType.REFRESH_SINGLE;
        service.refreshConnection2(connection);
    }

    @Override
    public void refreshConnectionWithCalendar(Itinerary connection, CurrentTime reference)
    {
        requestType = SearchType.REFRESH_SINGLE;
        service.refreshConnectionWithCalendar(connection, reference);
    }

    @Override
    public void refreshConnectionInView(@NonNull Itinerary c,
                                        @Nullable CurrentTime reference,
                                        @Nullable Level level)
    {
        // The level is ignored; the call falls back to the calendar variant.
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        refreshConnectionWithCalendar(c, reference);
    }

    @Override
    public void refreshAll()
    {
        requestType = SearchType.REFRESH_ALL;
        service.refreshAll();
    }

    @Override
    public void scrollUp()
    {
        requestType = SearchType.SCROLL_UP;
        service.scrollUp();
    }

    @Override
    public void scrollDown()
    {
        requestType = SearchType.SCROLL_DOWN;
        service.scrollDown();
    }

    @Override
    public void searchFirst()
    {
        requestType = SearchType.SEARCH_FIRST;
        service.searchFirst();
    }

    @Override
    public void searchLast()
    {
        requestType = SearchType.SEARCH_LAST;
        service.searchLast();
    }

    @Override
    public RequestError getRequest()
    {
        return service.getRequest();
    }

    @Override
    public void cancel()
    {
        // Clears the pending type before delegating; the callback's onCancel also resets
        // lastRequestType.
        requestType = SearchType.NOP;
        service.cancel();
    }
}
