/*
 * Forms the base of every connection search service: a listener hub with the current result, an
 * executor slot and a wide set of action names. Calls such as start, request, reload and refresh
 * reach search, refreshConnection or refreshConnections through ordinary virtual calls, so a
 * subclass override of those methods is the one that runs. The other methods pass their own name
 * list and parameter types to Callbacks.dispatch. The requester's own monitor guards the listener
 * list, and the forwarding listeners in this package lock that same monitor when they copy it.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.request.Callbacks;
import de.talnolor.data.request.ListenerHub;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.TaskExecutor;

/**
 * A connection search service: search, refresh, scroll to earlier and later connections, and tell
 * its listeners. Services name these actions differently; a call under any name reaches the one a
 * service overrides.
 */
public abstract class ConnectionRequester extends ListenerHub<RequestProgressListener> {

    /** The current result; null before the first search. */
    protected ConnectionSet connectionSet;

    /** The result a service keeps for its listeners; null before the first result. */
    public ConnectionSet result;

    /** The executor of the service's tasks; getProvider creates it. */
    protected TaskExecutor provider;

    /**
     * Returns connectionSet, but a subclass can return another field instead, as the online search
     * does with its connections.
     */
    public ConnectionSet getConnectionSet() {
        return connectionSet;
    }

    /** Replaces all listeners by the given one. */
    public synchronized void setListener(RequestProgressListener listener) {
        // Clearing and adding happen under this object's lock, so a copier that also locks this
        // object sees either the old listeners or the new one, never an empty list between the two
        // steps. A null listener leaves the list empty.
        listeners.clear();
        if (listener != null) addListener(listener);
    }

    /**
     * Another name for setListener, so it also drops every earlier listener.
     */
    public void setCallback(RequestProgressListener callback) {
        setListener(callback);
    }

    public void start() {
        // Goes through search(), so a subclass override of search is what runs.
        search();
    }

    public void request(Itinerary connection) {
        // request and reload both go to the one-argument refreshConnection.
        refreshConnection(connection);
    }

    public void reload(Itinerary connection) {
        refreshConnection(connection);
    }

    public void search(Itinerary connection, CurrentTime time, Level level) {
        // Goes to the three-argument refreshConnection with time and level, not to the
        // argument-free search.
        refreshConnection(connection, time, level);
    }

    /** Refreshes the connection at the given time; returns 0. */
    public int requestByTime(Itinerary connection, CurrentTime time) {
        // The fixed return value does not depend on what the refresh does.
        refreshConnection(connection, time);
        return 0;
    }

    public void refresh() {
        // Forwards to refreshConnections, which a subclass may override.
        refreshConnections();
    }

    @Override
    public RequestError getStatus() {
        // getStatus and getRequest pass dispatch the same two names, each listing its own name
        // first. The online search overrides getStatus outright.
        return (RequestError) Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"getStatus", "getRequest"}, new Class<?>[]{});
    }

    public RequestError getRequest() {
        return (RequestError) Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"getRequest", "getStatus"}, new Class<?>[]{});
    }

    public void search() {
        // search and cancel each have only one candidate name, so neither has an alias.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"search"}, new Class<?>[]{});
    }

    public void refreshConnection(Itinerary p0) {
        // refreshConnection and refreshConnection2 pass an identical name list and parameter
        // types, so dispatch gets the same candidates whichever name is called. The parameter-type
        // array mirrors the overload's own signature.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnection2"}, new Class<?>[]{Itinerary.class}, p0);
    }

    public void refreshConnection2(Itinerary p0) {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnection2"}, new Class<?>[]{Itinerary.class}, p0);
    }

    public void refreshConnection(Itinerary p0, CurrentTime p1) {
        // The two-argument overload pairs with refreshConnectionWithCalendar, and both carry the
        // Itinerary and CurrentTime types.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnectionWithCalendar"}, new Class<?>[]{Itinerary.class, CurrentTime.class}, p0, p1);
    }

    public void refreshConnectionWithCalendar(Itinerary p0, CurrentTime p1) {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnectionWithCalendar"}, new Class<?>[]{Itinerary.class, CurrentTime.class}, p0, p1);
    }

    public void refreshConnection(Itinerary p0, CurrentTime p1, Level p2) {
        // The three-argument overload pairs with refreshConnectionInView in the same way, adding
        // Level.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnectionInView"}, new Class<?>[]{Itinerary.class, CurrentTime.class, Level.class}, p0, p1, p2);
    }

    public void refreshConnectionInView(Itinerary p0, CurrentTime p1, Level p2) {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnection", "refreshConnectionInView"}, new Class<?>[]{Itinerary.class, CurrentTime.class, Level.class}, p0, p1, p2);
    }

    public void refreshConnections() {
        // refreshConnections and refreshAll share one two-name list.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnections", "refreshAll"}, new Class<?>[]{});
    }

    public void refreshAll() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"refreshConnections", "refreshAll"}, new Class<?>[]{});
    }

    public void searchEarlier() {
        // All five earlier-scroll names, loadEarlier included, pass the same five-name list in the
        // same order. A new alias has to go into the list of every one of them to keep the lists
        // identical.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchEarlier", "scrollUp", "requestEarlier", "scrollEarlier", "loadEarlier"}, new Class<?>[]{});
    }

    public void scrollUp() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchEarlier", "scrollUp", "requestEarlier", "scrollEarlier", "loadEarlier"}, new Class<?>[]{});
    }

    public void requestEarlier() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchEarlier", "scrollUp", "requestEarlier", "scrollEarlier", "loadEarlier"}, new Class<?>[]{});
    }

    public void scrollEarlier() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchEarlier", "scrollUp", "requestEarlier", "scrollEarlier", "loadEarlier"}, new Class<?>[]{});
    }

    public void searchLater() {
        // All six later-scroll names, loadLater included, share one six-name list in the same
        // order, with the same rule for adding an alias.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }

    public void scrollDown() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }

    public void requestLater() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }

    public void scrollLater() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }

    public void fetchMore() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }

    public void searchFirstConnection() {
        // searchFirstConnection and searchFirst form a pair with a shared list, as do
        // searchLastConnection and searchLast below.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchFirstConnection", "searchFirst"}, new Class<?>[]{});
    }

    public void searchFirst() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchFirstConnection", "searchFirst"}, new Class<?>[]{});
    }

    public void searchLastConnection() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLastConnection", "searchLast"}, new Class<?>[]{});
    }

    public void searchLast() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLastConnection", "searchLast"}, new Class<?>[]{});
    }

    public void cancel() {
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"cancel"}, new Class<?>[]{});
    }

    public void loadEarlier() {
        // Uses the same list as searchEarlier, even though it sits apart from the other
        // earlier-scroll names.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchEarlier", "scrollUp", "requestEarlier", "scrollEarlier", "loadEarlier"}, new Class<?>[]{});
    }

    public void loadLater() {
        // Uses the same list as searchLater.
        Callbacks.dispatch(this, ConnectionRequester.class, new String[]{"searchLater", "scrollDown", "requestLater", "scrollLater", "fetchMore", "loadLater"}, new Class<?>[]{});
    }
}
