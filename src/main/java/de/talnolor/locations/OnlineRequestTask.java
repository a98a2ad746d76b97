/*
 * Runs an online location search for an OnlineSource. On a worker thread it builds request
 * parameters from the query and the source settings, then starts a network request.
 * RequestCallback turns the outcome into suggestions, error text and loading updates. Cancelling
 * also cancels the running request.
 */
package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.NetworkAwareRequest;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.data.request.search.ResultRequest;

import java.util.List;

class OnlineRequestTask extends LocationSearchTask {

    final OnlineSource source;
    /**
     * The most recently started request, kept so cancel can stop it; it is replaced on each
     * search.
     */
    private ResultRequest request;

    OnlineRequestTask(OnlineSource source) {
        super(source);
        this.source = source;
    }

    @Override
    public boolean cancel() {
        boolean result = super.cancel();
        if (request != null) {
            request.cancel();
        }
        return result;
    }

    @Override
    @WorkerThread
    protected void search(@NonNull String query, @Nullable GeoPoint location) {
        // Marks loading and clears the previous error before starting; RequestCallback resets
        // loading on error, cancel or finish.
        postLoading(true);
        postError((String) null);

        GeoLocation params = new GeoLocation(query);
        if (source.restricted) {
            params.setType(1);
        }
        // A non-null second query from the source is added as a filter.
        if (source.query2 != null) {
            params.addFilter(source.query2, -1, -1);
        }

        RequestParams requestParams = new RequestParams();
        requestParams.setOrigin(params);
        requestParams.setDestination(location);

        request = new NetworkAwareRequest(source.context, requestParams);
        RequestCallback callback = new RequestCallback(this);
        request.setListener(callback);
        request.startSearch();
    }

    /**
     * Index counts accepted items only. With items A, B and C where B is rejected, A gets 0 and C
     * gets 1.
     */
    SuggestionList buildItems(List<GeoLocation> items) {
        SuggestionList result = new SuggestionList(source.context);
        int counter = 0;
        for (int i = 0, n = items.size(); i < n; i++) {
            GeoLocation item = items.get(i);
            if (source.acceptsSuggestion(item)) {
                LocationItem wrapper = new LocationItem(source.context, item, SuggestionType.ONLINE, counter++);
                result.mergeSuggestion(wrapper);
            }
        }
        return result;
    }

}
