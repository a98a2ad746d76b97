/*
 * Base for station board requests that load results in pages. refresh clears the results and
 * starts a first load. loadMore moves the query time past the last loaded entry and starts a
 * follow-up load. Subclasses supply the task and can block both calls by overriding isReady.
 */
package de.talnolor.data.request.stationboard;

import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.request.ListenerHub;
import de.talnolor.data.request.Request;

public abstract class PagingRequest extends ListenerHub<RequestListener> {

    protected StationBoardRequest query;
    protected Departure results;

    public PagingRequest(StationBoardRequest query) {
        this.query = query;
    }

    public void refresh() {
        if(!isReady()) return;
        results = null;
        //noinspection ConstantConditions
        getProvider().execute(createTask(false));
    }

    public void loadMore() {
        // At least one loaded entry is needed as the anchor for the next page.
        if(results == null || results.size() == 0) return;
        if(!isReady()) return;
        int lastIndex = results.size() - 1;
        Connection last = results.get(lastIndex);
        // The anchor time is the last entry's departure time on a departure board and its arrival
        // time otherwise.
        CurrentTime newTime = new CurrentTime(last.getJourney().getDate(),
                results.isDeparture() ? last.getStop().getDepartureTime() : last.getStop().getArrivalTime());
        // Adds one minute so the next page starts after the last entry, e.g. a last entry at 10:15
        // gives a start of 10:16.
        newTime.setTime(newTime.getTime() + 60 * 1000);
        // The query is changed in place, so a later refresh also uses this shifted time.
        query.setRequestTime(newTime);
        //noinspection ConstantConditions
        getProvider().execute(createTask(true));
    }

    @NonNull
    protected abstract Request createTask(boolean more);

    /** Cancels the running loads. */
    public void cancel() {
        getProvider().cancelAll();
    }

    protected boolean isReady() {
        return true;
    }
}
