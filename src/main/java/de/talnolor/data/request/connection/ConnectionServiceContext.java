/*
 * Runs the online connection search for one fixed request. Each action builds a new request object
 * for its kind (search or refresh, scroll, edge or single refresh) and hands it to an executor
 * that is created on first use. RequestResultHandler, which is built on this class, writes
 * lastRequestType when an action starts and reads connections when it completes. Status is
 * computed here from whether the request is complete, not through name dispatch.
 */
package de.talnolor.data.request.connection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.TaskExecutor;
import de.talnolor.data.request.ThreadTaskExecutor;

/**
 * The online connection search: searches, scrolls and refreshes through the timetable server.
 * Its requests keep the current result in connections.
 */
public class ConnectionServiceContext extends ConnectionRequester {

    final Context context;
    final ConnectionRequest request;
    /**
     * Null when the request has no vias, so readers have to handle null.
     */
    final List<GeoLocation> vias;
    /**
     * The current result; getConnectionSet returns this field, not the inherited connectionSet.
     */
    ConnectionSet connections;
    /**
     * Stays NOP until a handler's onStart records the type of the action that began.
     */
    SearchType lastRequestType = SearchType.NOP;

    public ConnectionServiceContext(@NonNull Context context, @NonNull ConnectionRequest request) {
        this.context = context;
        this.request = request;
        // The via list is fetched only when getVias is non-null; otherwise vias stays null.
        this.vias = request.getVias() != null ? request.getViaList() : null;
    }

    /** A search needs an origin and a destination, or a connection to reconstruct. */
    boolean isValid() {
        // Example: a start set, a null target and no reconstruction give false, so getStatus
        // reports REQUEST_INCOMPLETE.
        return (request.getStart() != null && request.getTarget() != null) || request.getReconstruction() != null;
    }

    @Override
    public ConnectionSet getConnectionSet() {
        return connections;
    }

    public SearchType getLastRequestType() {
        return lastRequestType;
    }

    @Override
    protected TaskExecutor getProvider() {
        // Created on first use and then reused, so all actions of this service share one executor
        // and cancel reaches all of their tasks.
        if (provider == null) {
            provider = new ThreadTaskExecutor();
        }
        return provider;
    }

    @Override
    public void search() {
        // search passes false and refreshConnections passes true to the same request type.
        getProvider().execute(new ConnectionSearchRequest(this, false));
    }

    @Override
    public void refreshConnections() {
        getProvider().execute(new ConnectionSearchRequest(this, true));
    }

    @Override
    public void refreshConnection(Itinerary connection) {
        // The shorter overloads fill time and level with null and end in the three-argument form.
        refreshConnection(connection, null, null);
    }

    @Override
    public void refreshConnection(Itinerary connection, CurrentTime time) {
        refreshConnection(connection, time, null);
    }

    @Override
    public void refreshConnection(@NonNull Itinerary connection, @Nullable CurrentTime time, @Nullable Level level) {
        getProvider().execute(new RefreshSingleRequest(this, connection, time, level));
    }

    @Override
    public void searchEarlier() {
        // false asks for earlier connections and true for later ones. The edge searches below use
        // false for the first connection and true for the last.
        getProvider().execute(new ConnectionScrollRequest(this, false));
    }

    @Override
    public void searchLater() {
        getProvider().execute(new ConnectionScrollRequest(this, true));
    }

    @Override
    public void searchFirstConnection() {
        getProvider().execute(new ScrollEdgeRequest(this, false));
    }

    @Override
    public void searchLastConnection() {
        getProvider().execute(new ScrollEdgeRequest(this, true));
    }

    @Override
    public void cancel() {
        // Cancels every task of the executor, creating an executor first if none exists yet.
        getProvider().cancelAll();
    }

    @Override
    public RequestError getStatus() {
        // NONE when the request is valid; in both cases the error carries no message.
        return new RequestError(isValid() ? RequestErrorCode.NONE : RequestErrorCode.REQUEST_INCOMPLETE, null);
    }
}
