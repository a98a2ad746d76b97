/*
 * Holds the outcome of one connection search to a destination item: the first connection found, or
 * an error. load cancels any running search and clears the old outcome. It then either reports at
 * once, when the item, its location or the start point is missing, or starts a search. In the
 * search case SearchListener fills in connection or error and then calls onResultLoaded. The
 * listener hears onLoadStarted only when a search really starts.
 */
package de.talnolor.data.takemethere;

import android.content.Context;
import android.support.annotation.Nullable;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.ConnectionSearchFactory;
import de.talnolor.data.request.connection.SearchType;

/**
 * The next connection to a "take me there" destination. A row without a destination item is a
 * placeholder whose type (state) tells what it offers: 1 edit the favourites, otherwise add one.
 */
public class TakeMeThereResult {

    private final TakeMeThereItem item;
    private int type;
    private Connection connection;
    private RequestError error;
    /**
     * Kept so that the next load can cancel this search before starting its own.
     */
    private ConnectionRequester search;

    public TakeMeThereResult(@Nullable TakeMeThereItem item) {
        this.item = item;
    }

    @Nullable
    public TakeMeThereItem getItem() {
        return item;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The same value as getType.
     */
    public int getState() {
        return type;
    }

    @Nullable
    public Connection getConnection() {
        return connection;
    }

    public boolean isAvailable() {
        // True only after a connection was found; load clears it first, so it is false while a
        // search runs.
        return connection != null;
    }

    @Nullable
    public RequestError getError() {
        return error;
    }

    /** Searches the next connection from the given location to the item's and tells the listener. */
    public void load(Context context, TakeMeThereResultListener listener, @Nullable GeoLocation from) {
        // Ends a search still running from an earlier load, so only the new request stays active.
        if (search != null) search.cancel();
        connection = null;
        error = null;
        // A null item is a placeholder row and gets no error. An item without a location, or a
        // null start, gets REQUEST_INCOMPLETE. In both cases onResultLoaded follows at once,
        // without onLoadStarted.
        if (item == null || item.getLocation() == null || from == null) {
            error = item == null ? null : new RequestError(RequestErrorCode.REQUEST_INCOMPLETE, null);
            listener.onResultLoaded(this);
            return;
        }
        listener.onLoadStarted(this);
        ConnectionRequest request = new ConnectionRequest(from, item.getLocation(), new CurrentTime());
        search = ConnectionSearchFactory.create(context, request);
        search.addListener(new SearchListener(this, listener));
        search.search();
    }

    private static final class SearchListener extends ConnectionRequestCallback {
        private final TakeMeThereResult result;
        private final TakeMeThereResultListener listener;

        SearchListener(TakeMeThereResult result, TakeMeThereResultListener listener) {
            this.result = result;
            this.listener = listener;
        }

        @Override
        public void onActionUpdated(SearchType type, ConnectionSet set) {
            // Only the first connection of a non-empty set is taken. An error in the set is
            // recorded only when the set is empty and the error reports isError. A later update
            // overwrites the earlier connection.
            if (set != null && set.size() > 0) {
                result.connection = new ConnectionEntry(set.getConnectionAt(0));
            } else if (set != null && set.getError() != null && set.getError().isError()) {
                result.error = set.getError();
            }
        }

        @Override
        public void onActionFinished(SearchType type) {
            // Finishing, like cancelling below, reports the result as it stands, while onError
            // stores the error first.
            listener.onResultLoaded(result);
        }

        @Override
        public void onError(RequestError error) {
            result.error = error;
            listener.onResultLoaded(result);
        }

        @Override
        public void onCancel() {
            listener.onResultLoaded(result);
        }
    }
}
