package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection3;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.push.ConnectionReconstructor;

/**
 * Reconstructs one connection and reports whether it belongs to the currently held set.
 */
class RefreshSingleRequest extends AbstractRequest<Connection3> {

    final ConnectionServiceContext service;
    private ConnectionResultHandler resultHandler;
    private final Connection3 connection;
    private final CurrentTime calendar;
    private final Level dataView;
    private boolean refreshed;

    RefreshSingleRequest(ConnectionServiceContext service, @NonNull Connection3 connection, @Nullable CurrentTime calendar, @Nullable Level dataView) {
        super(service.context);
        this.service = service;
        resultHandler = new ConnectionResultHandler(service);
        this.connection = connection;
        this.calendar = calendar;
        this.dataView = dataView;
    }

    @Override
    protected void onPreExecute() {
    	// Validity is checked before onStart, so an invalid service reports no start.
    	if(!service.isValid()){
    		finish();
    		return;
    	}
        resultHandler.onStart(SearchType.REFRESH_SINGLE);
    }

    @Override
    protected Connection3 fetchResult() {
        Connection3 conn = ConnectionReconstructor.reconstructConnection(service.context, connection, calendar, dataView, httpClient, resultHandler);
        if (conn != null) {
            // The flag is true only when a current set exists and contains the reconstructed
            // connection.
            refreshed = service.connections != null && service.connections.containsConnection(conn);
        }
        return conn;
    }

    @Override
    protected void onPostExecute(Connection3 result) {
        applyConnection(result);
    }

    protected void applyConnection(Connection3 result) {
        if (result != null) {
            // The set is passed along only when the connection was found in it; otherwise the
            // handler gets null.
            resultHandler.onConnectionResult(result, refreshed ? service.connections : null);
        }
    }
}
