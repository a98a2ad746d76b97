/*
 * Runs one action (search, refresh, scroll or first/last) across a group of per-id request
 * services and merges their results into one ConnectionGroupList. Each action is posted
 * asynchronously to a GroupActionRunnable, which queues the target ids and drains the queue
 * through processNext. Each id is then either recycled from a stored result, dispatched, attached
 * to a matching request that is already running, or dropped. pendingIds holds the ids still
 * awaited; GroupRequestCallback shrinks it as members finish, fail or cancel. finish reports to
 * actionHandler only once that set is empty, then resets currentAction to NOP.
 */
package de.talnolor.data.request.connection.groups;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.Level;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ActionHandler;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.utils.AppInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

class ConnectionGroupRequestService extends ConnectionRequester {
    final ConnectionGroupConfiguration configuration;
    /**
     * Member request services keyed by request id; setRequests replaces the whole map.
     */
    Map<String, GroupRequestService> requestsById = new HashMap<>();
    /**
     * Ids the current action still waits for; finish does nothing while this set is non-empty.
     */
    Set<String> pendingIds = new HashSet<>();
    /**
     * Ids queued by GroupActionRunnable; processNext consumes one per call.
     */
    Queue<String> queue = new LinkedList<>();
    /**
     * The action in progress, or NOP between actions. Callbacks compare their own type with it to
     * decide whether their event counts toward finishing.
     */
    SearchType currentAction = SearchType.NOP;
    ActionHandler actionHandler = new GroupActionHandler(this);
    /**
     * The merged group result. It is null until the first member result arrives, and while it is
     * null, refreshAll, scrolling and first/last do nothing.
     */
    ConnectionGroupList results;

    ConnectionGroupRequestService(ConnectionGroupConfiguration configuration) {
        this.configuration = configuration;
    }

    void setRequests(Map<String, GroupRequestService> requests) {
        // The map is copied so that trimming it leaves the caller's map alone. keySet is a live
        // view, so retainAll removes every entry whose id the configuration does not list, unless
        // all group requests are in use.
        requestsById = new HashMap<>(requests);
        if (!MainConfig.getInstance().useAllGroupRequests()) {
            Set<String> keys = requestsById.keySet();
            keys.retainAll(configuration.getRequestIds());
        }

        // Each member gets a callback bound to its id, so its events update pendingIds and results
        // for that id.
        for (String id : requestsById.keySet()) {
            requestsById.get(id).addListener(new GroupRequestCallback(this, id));
        }
    }

    @Override
    public void cancel() {
        // Cancellation runs asynchronously through CancelRunnable.
        AppInfo.runAsync(new CancelRunnable(this));
    }

    private void startAction(SearchType action) {
        postAction(action, configuration.getRequestIds(), null, null);
    }

    private void refreshSingle(Itinerary connection, CurrentTime calendar) {
        // Only the member that produced the itinerary is asked to refresh it.
        String requestId = results.getRequestId(connection);
        List<String> requestIds = Collections.singletonList(requestId);
        postAction(SearchType.REFRESH_SINGLE, requestIds, connection, calendar);
    }

    private void postAction(final SearchType action, final Iterable<String> requestIds, final Itinerary connection, final CurrentTime calendar) {
        AppInfo.runAsync(new GroupActionRunnable(this, action, requestIds, connection, calendar));
    }

    void removeResults(Iterable<String> ids) {
        // For a search, old results of the ids about to be requested again are dropped first. If
        // other results remain, listeners get the reduced list at once.
        if (currentAction == SearchType.SEARCH && results != null && results.size() > 0) {
            // only applies to search actions!
            results.removeResults(ids);
            if (results.size() > 0) {
                String message = configuration.getId() + ": " + results.size() + " initial connection(s) from previous requests";
                actionHandler.onActionUpdated(currentAction, results);
            }
        }
    }

    final boolean processNext(Itinerary connection, CurrentTime calendar) {
        // Returns false only when the queue is empty, which ends the drain loop in
        // GroupActionRunnable.
        String queueId = queue.poll();
        if (queueId == null) {
            return false;
        }

        // An id that is no longer pending, because a callback or recycling already settled it, is
        // skipped.
        if (!pendingIds.contains(queueId)) {
            return true;
        }

        GroupRequestService request = requestsById.get(queueId);
        // Recycling reports the member's stored set as a fresh result and settles the id without
        // sending a new request.
        if (canRecycle(request, currentAction)) {
            String message = configuration.getId() + ": recycling result for " + queueId;
            onRequestResult(currentAction, queueId, request.getConnection());
            pendingIds.remove(queueId);
        } else if (request.getEffectiveType() == SearchType.NOP) {
            String message = configuration.getId() + ": do request " + queueId;
            dispatch(request, currentAction, connection, calendar);
        } else if (isSameAction(request.getEffectiveType(), currentAction)) {
            String message = configuration.getId() + ": attach to running request " + queueId;
        } else {
            // A member busy with an unrelated action is dropped from this action, so it cannot
            // hold up finish.
            pendingIds.remove(queueId);
        }
        return true;
    }

    private void dispatch(GroupRequestService req, SearchType action, Itinerary connection, CurrentTime calendar) {
        // Maps the group action to the member call of the same kind; only REFRESH_SINGLE uses the
        // itinerary and the time.
        switch (action) {
            case SEARCH:
                req.search();
                break;

            case REFRESH_ALL:
                req.refreshAll();
                break;

            case REFRESH_SINGLE:
                req.refreshConnectionWithCalendar(connection, calendar);
                break;

            case SCROLL_UP:
                req.scrollUp();
                break;

            case SCROLL_DOWN:
                req.scrollDown();
                break;

            case SEARCH_FIRST:
                req.searchFirst();
                break;

            case SEARCH_LAST:
                req.searchLast();
                break;
        }
    }

    /**
     * A stored set can stand in only if it has no request options at all. SEARCH then always
     * reuses it, first/last reuses it only when that edge is already loaded, and the remaining
     * actions never do.
     */
    private boolean canRecycle(GroupRequestService request, SearchType type) {
        if (request.getConnection() == null) {
            return false;
        }
        if (request.getConnection().getRequestOptions() != null) {
            return false;
        }

        switch (type) {
            case SEARCH:
                return true;

            case REFRESH_ALL:
                return false;

            case REFRESH_SINGLE:
                return false;

            case SCROLL_UP:
                return false;

            case SCROLL_DOWN:
                return false;

            case SEARCH_FIRST:
                return request.getConnection().getFirst() != null;

            case SEARCH_LAST:
                return request.getConnection().getLast() != null;
        }
        return false;
    }

    void ensureList(ConnectionSet conn) {
        // The list is built lazily from the first set's request; later calls keep the existing
        // list.
        if (results == null) {
            results = new ConnectionGroupList(conn.getRequest(),
                    configuration, MainConfig.getInstance().useAllGroupRequests());
        }
    }

    void onRequestResult(SearchType type, String requestId, ConnectionSet connectionSet) {
        ensureList(connectionSet);
        // The list may refuse a result for this id; in that case nothing is stored or reported.
        if (!results.accepts(requestId, connectionSet)) {
            return;
        }

        int oldCount = countConnections();
        results.setResult(requestId, connectionSet);
        int newCount = countConnections();

        String message = configuration.getId() + ": add result from " + requestId + ", connection count: "
                + oldCount + " -> " + newCount;
        actionHandler.onActionUpdated(type, results);
    }

    void updateConnection(Itinerary connection, boolean isFinished) {
        if (results == null) {
            return;
        }

        // If removeItem finds the itinerary in the list, the update is reported together with the
        // list. Otherwise it is reported with no list, and only once its member has finished for
        // the current action.
        if (results.removeItem(connection)) {
            String message = configuration.getId() + ": connection " + connection.getToken() + " refreshed";
            actionHandler.onConnectionUpdated(connection, results);
        } else if (isFinished) {
            String message = configuration.getId() + ": connection " + connection.getToken()
                    + " reconstructed without match in original result";
            actionHandler.onConnectionUpdated(connection, null);
        }
    }

    private int countConnections() {
        // The count includes the first and last entries: for example, 5 regular connections plus
        // both edges give 7.
        int count = results.size();
        if (results.getFirst() != null) {
            count++;
        }
        if (results.getLast() != null) {
            count++;
        }
        return count;
    }

    void finish(RequestError error) {
        // Called after each member settles and once more after the queue is drained; only a call
        // that finds no pending id reports.
        if (!pendingIds.isEmpty()) {
            String message = configuration.getId() + ": " + pendingIds.size() + " request(s) pending";
            return;
        }

        String message = configuration.getId() + ": finish " + currentAction;
        // An explicit error takes precedence. Otherwise an empty list holding an error counts as a
        // failure, and any other state counts as success.
        if (error != null) {
            actionHandler.onActionFailed(error);
        } else if (results != null && results.size() == 0 && results.getError() != null
                && results.getError().isError()) {
            actionHandler.onActionFailed(results.getError());
        } else {
            actionHandler.onActionFinished(currentAction);
        }
        // Reset so that later callbacks for this action no longer match in isSameAction.
        currentAction = SearchType.NOP;
    }

    /**
     * SEARCH and REFRESH_ALL are treated as interchangeable, so a running search serves a refresh
     * and vice versa; all other types must match exactly.
     */
    boolean isSameAction(SearchType action1, SearchType action2) {
        if (action1 == action2) {
            return true;
        }

        switch (action1) {
            case SEARCH:
                return action2 == SearchType.REFRESH_ALL;

            case REFRESH_ALL:
                return action2 == SearchType.SEARCH;
        }
        return false;
    }

    @Override
    public void search() {
        startAction(SearchType.SEARCH);
    }

    @Override
    public void refreshConnection2(Itinerary conn) {
        refreshSingle(conn, null);
    }

    @Override
    public void refreshConnectionWithCalendar(Itinerary conn, CurrentTime calendar) {
        refreshSingle(conn, calendar);
    }

    @Override
    public void refreshConnectionInView(@NonNull Itinerary conn, @Nullable CurrentTime calendar, @Nullable Level dataView) {
        // Not supported here: log and fall back to the refresh without data view
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        refreshConnectionWithCalendar(conn, calendar);
    }

    @Override
    public void refreshAll() {
        // A refresh needs an existing result list, so before the first result it does nothing.
        if (results != null) {
            startAction(SearchType.REFRESH_ALL);
        }
    }

    @Override
    public void scrollUp() {
        // Up is checked against canScrollForward and down against canScrollBackward, and both
        // require a scrollable configuration.
        if (!configuration.isScrollable() || results == null || !results.canScrollForward()) {
            return;
        }
        startAction(SearchType.SCROLL_UP);
    }

    @Override
    public void scrollDown() {
        if (!configuration.isScrollable() || results == null || !results.canScrollBackward()) {
            return;
        }
        startAction(SearchType.SCROLL_DOWN);
    }

    @Override
    public void searchFirst() {
        // Requested only when the edge is not yet loaded, so a repeated call does nothing.
        if (configuration.isFirstLastAllowed() && results != null && results.getFirst() == null) {
            startAction(SearchType.SEARCH_FIRST);
        }
    }

    @Override
    public void searchLast() {
        if (configuration.isFirstLastAllowed() && results != null && results.getLast() == null) {
            startAction(SearchType.SEARCH_LAST);
        }
    }

    @Override
    public RequestError getRequest() {
        return null;
    }
}
