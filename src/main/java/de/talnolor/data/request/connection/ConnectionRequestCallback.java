/*
 * Turns every event of a connection search into a call to Callbacks.dispatch, passing the
 * listener, this class, the full list of method names that stand for the event, their parameter
 * types and the arguments. The methods fall into seven groups of aliases: start, result, finish,
 * single-connection update, request error, server exception and cancel. All members of a group
 * pass the same names and types, so which alias a caller uses doesn't change what is passed. Which
 * method then runs is decided inside Callbacks.dispatch. Some names appear in two groups,
 * onConnectionResult and onError, and those overloads are told apart only by their parameter
 * types.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.Callbacks;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * A listener of a connection search service: an action starts, its result arrives, it ends; a
 * single connection is updated; or the action fails, meets a server error or is cancelled. Each
 * event has several names; a listener overrides one of them.
 */
public abstract class ConnectionRequestCallback implements RequestProgressListener {

    /**
     * Start group: onStart, onStateChanged and onSearchStarted, each taking the SearchType of the
     * action; the name array must stay identical in all three.
     */
    public void onStart(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onStart", "onStateChanged", "onSearchStarted"}, new Class<?>[]{SearchType.class}, p0);
    }

    /**
     * onStateChanged belongs to the start event, not to the result event that onStateUpdated
     * reports.
     */
    public void onStateChanged(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onStart", "onStateChanged", "onSearchStarted"}, new Class<?>[]{SearchType.class}, p0);
    }

    public void onSearchStarted(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onStart", "onStateChanged", "onSearchStarted"}, new Class<?>[]{SearchType.class}, p0);
    }

    /**
     * Result group of six names with a SearchType and the ConnectionSet; adding an alias means
     * adding it to the array in all six methods and writing the new method with the same call.
     */
    public void onActionUpdated(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    public void onStateUpdated(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    /**
     * This overload takes a SearchType and belongs to the result group; the overload taking an
     * Itinerary belongs to the update group, and the Class array is what keeps the two apart.
     */
    public void onConnectionResult(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    public void onConnectionsReceived(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    public void onSearchResult(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    /**
     * A scroll result goes through the same group as a first search result.
     */
    public void onScrollResult(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionUpdated", "onStateUpdated", "onConnectionResult", "onConnectionsReceived", "onSearchResult", "onScrollResult"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    /**
     * Finish group of four names carrying only the SearchType, with onStop among them.
     */
    public void onActionFinished(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionFinished", "onStop", "onStateEnded", "onSearchFinished"}, new Class<?>[]{SearchType.class}, p0);
    }

    public void onStop(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionFinished", "onStop", "onStateEnded", "onSearchFinished"}, new Class<?>[]{SearchType.class}, p0);
    }

    public void onStateEnded(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionFinished", "onStop", "onStateEnded", "onSearchFinished"}, new Class<?>[]{SearchType.class}, p0);
    }

    public void onSearchFinished(SearchType p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onActionFinished", "onStop", "onStateEnded", "onSearchFinished"}, new Class<?>[]{SearchType.class}, p0);
    }

    /**
     * Update group for one connection: the Itinerary and the ConnectionSet it belongs to.
     */
    public void onConnectionUpdated(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    /**
     * Shares its name with the result-group overload; the Itinerary.class entry in the type array
     * selects this one.
     */
    public void onConnectionResult(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    public void onConnectionRefreshed(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    public void onConnectionFound(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    public void onConnectionReceived(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    public void onConnectionLoaded(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onConnectionUpdated", "onConnectionResult", "onConnectionRefreshed", "onConnectionFound", "onConnectionReceived", "onConnectionLoaded"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    /**
     * Request-error group of seven names with a RequestError; onFinished and onResult are among
     * them, so an override of either receives failures, not completions.
     */
    public void onError(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    public void onActionFailed(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    /**
     * Despite its name this belongs to the error group; the end of an action goes through the
     * onActionFinished group instead.
     */
    public void onFinished(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    public void onRequestError(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    public void onResult(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    public void onStatus(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    public void showError(RequestError p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onError", "onActionFailed", "onFinished", "onRequestError", "onResult", "onStatus", "showError"}, new Class<?>[]{RequestError.class}, p0);
    }

    /**
     * Server-exception group of six names with a ServerException; its "onError" entry names the
     * ServerException overload, not the RequestError one.
     */
    public void onServerError(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    /**
     * Only the ServerException parameter type separates this from onError(RequestError), which
     * dispatches to the request-error group.
     */
    public void onError(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    public void onAppError(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    public void onUnknownError(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    public void onServerException(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    public void showException(ServerException p0) {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onServerError", "onError", "onAppError", "onUnknownError", "onServerException", "showException"}, new Class<?>[]{ServerException.class}, p0);
    }

    /**
     * Cancel group: no parameters, so an empty Class array and no arguments are passed.
     */
    public void onCancel() {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onCancel", "onCanceled", "onCancelled"}, new Class<?>[]{});
    }

    public void onCanceled() {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onCancel", "onCanceled", "onCancelled"}, new Class<?>[]{});
    }

    public void onCancelled() {
        Callbacks.dispatch(this, ConnectionRequestCallback.class, new String[]{"onCancel", "onCanceled", "onCancelled"}, new Class<?>[]{});
    }

}
