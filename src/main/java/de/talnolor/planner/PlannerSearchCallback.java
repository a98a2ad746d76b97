/*
 * Turns connection search events into DataResult updates on the PlannerController's two LiveData
 * fields and keeps its currentConnections in step. Full searches, refreshes and scrolls post to
 * connectionsLiveData. A single-connection refresh posts to singleConnectionLiveData only when it
 * finishes, using the itinerary held in lastResult.
 */
package de.talnolor.planner;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.DataResult;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

/**
 * Receives search events and results from the connection search
 * and posts them to the planner's live data.
 */
class PlannerSearchCallback extends ConnectionRequestCallback {


    final PlannerController planner;
    /**
     * Holds the connection delivered by onConnectionRefreshed until onSearchFinished posts it; it
     * is reset whenever a search starts.
     */
    private Itinerary lastResult;

    PlannerSearchCallback(PlannerController planner) {
        this.planner = planner;
    }

    @Override
    public void onSearchStarted(SearchType what) {
        lastResult = null;
        switch (what) {
            case SEARCH:
            case REFRESH_ALL:
            case SCROLL_DOWN:
            case SCROLL_UP:
                // The loading state carries the current set, so earlier results stay visible while
                // new ones load.
                planner.connectionsLiveData.postValue(DataResult.loading(planner.currentConnections));
                break;
            case REFRESH_SINGLE:
                planner.singleConnectionLiveData.postValue(DataResult.loading(null));
                break;
            default:
                break;
        }

    }

    @Override
    public void onConnectionsReceived(SearchType what, ConnectionSet newConnections) {
        // update current connections
        planner.currentConnections = newConnections;
        // Still posted as loading, because success is posted only when onSearchFinished reports
        // the end of the search.
        planner.connectionsLiveData.postValue(DataResult.loading(planner.currentConnections));
    }

    @Override
    public void onConnectionRefreshed(Itinerary refreshedConnection, ConnectionSet divaContext) {
        lastResult = refreshedConnection;
        // The refreshed set replaces the planner's set without posting anything; only the single
        // connection is published, in onSearchFinished.
        planner.currentConnections = divaContext;
    }


    @Override
    public void onSearchFinished(SearchType what) {
        switch (what) {
            case SEARCH:
            case REFRESH_ALL:
            case SCROLL_DOWN:
            case SCROLL_UP:
                planner.connectionsLiveData.postValue(DataResult.success(planner.currentConnections));
                break;
            case REFRESH_SINGLE:
                planner.singleConnectionLiveData.postValue(DataResult.success(lastResult));
                break;
            default:
                break;

        }
    }

    @Override
    public void onError(RequestError error) {
        // Request errors drop the current set, so this error result carries null. Server errors
        // and cancellation keep the set.
        planner.currentConnections = null;
        showError(ErrorMessages.getRequestErrorMessage(planner.context, error));
    }

    @Override
    public void onServerError(ServerException ex) {
        showError(ErrorMessages.getServerErrorMessage(planner.context, ex));
    }


    @Override
    public void onCancelled() {
        showError(planner.context.getString(R.string.haf_search_cancelled));
    }

    /**
     * Posts the error to both LiveData fields, whatever kind of search failed.
     */
    private void showError(String error) {

        planner.connectionsLiveData.postValue(DataResult.error(error, planner.currentConnections));
        planner.singleConnectionLiveData.postValue(DataResult.error(error, null));
    }

}
