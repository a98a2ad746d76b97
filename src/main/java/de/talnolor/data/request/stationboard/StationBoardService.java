/*
 * PagingRequest that answers station board queries through the native kernel by creating an
 * HLibStationBoardTask. That task writes the results field and reads the query and the two time
 * helpers. Its status is never an error, regardless of connectivity.
 */
package de.talnolor.data.request.stationboard;

import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.DefaultRequestProvider;
import de.talnolor.data.request.Request;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestProvider;

public class StationBoardService extends PagingRequest {

    public StationBoardService(StationBoardRequest query) {
        super(query);
    }

    @Override
    protected RequestProvider getProvider() {
        // The provider is created on first use and reused after that.
        if (provider == null) {
            provider = new DefaultRequestProvider();
        }

        return (RequestProvider) provider;
    }

    @Override
    @NonNull
    protected Request createTask(boolean onlyNew) {
        return new HLibStationBoardTask(this, onlyNew);
    }

    @Override
    public RequestError getStatus() {
        return new RequestError(RequestErrorCode.NONE, null);
    }

    final CurrentTime getFirstTime() {
        // The first time follows the board direction: the departure time for departure boards and
        // the arrival time otherwise. getSecondTime picks the other one.
        return query.isDeparture() ? query.getDepartureTime() : query.getArrivalTime();
    }

    final CurrentTime getSecondTime() {
        return query.isDeparture() ? query.getArrivalTime() : query.getDepartureTime();
    }

}
