/*
 * Refreshes one itinerary by reconstructing it from the server, optionally for a given time and
 * data level, and hands the result to a ConnectionResultHandler. fetchResult also records whether
 * the refreshed itinerary belongs to the current result set. onPostExecute passes that set to the
 * handler only in that case.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.push.ConnectionReconstructor;

class RefreshSingleRequest extends AbstractRequest<Itinerary> {

    final ConnectionServiceContext service;
    private ConnectionResultHandler resultHandler;
    private final Itinerary connection;
    private final CurrentTime calendar;
    private final Level dataView;
    /**
     * Set in fetchResult and read in applyConnection. It is true only when a reconstructed
     * itinerary is found in service.connections.
     */
    private boolean refreshed;

    RefreshSingleRequest(ConnectionServiceContext service, @NonNull Itinerary connection, @Nullable CurrentTime calendar, @Nullable Level dataView) {
        super(service.context);
        this.service = service;
        resultHandler = new ConnectionResultHandler(service);
        this.connection = connection;
        this.calendar = calendar;
        this.dataView = dataView;
    }

    @Override
    protected void onPreExecute() {
    	// An invalid context ends the request before the handler hears that a single refresh
    	// started.
    	if(!service.isValid()){
    		finish();
    		return;
    	}
        resultHandler.onStart(SearchType.REFRESH_SINGLE);
    }

    @Override
    protected Itinerary fetchResult() {
        // The result handler also serves as the progress listener for the reconstruction.
        Itinerary conn = ConnectionReconstructor.reconstructConnection(service.context, connection, calendar, dataView, httpClient, resultHandler);
        if (conn != null) {
            refreshed = service.connections != null && service.connections.containsConnection(conn);
        }
        return conn;
    }

    @Override
    protected void onPostExecute(Itinerary result) {
        applyConnection(result);
    }

    protected void applyConnection(Itinerary result) {
        if (result != null) {
            // A null result is dropped. Otherwise the current set is passed only when it contains
            // the refreshed itinerary, and null is passed when it does not.
            resultHandler.onConnectionResult(result, refreshed ? service.connections : null);
        }
    }
}
