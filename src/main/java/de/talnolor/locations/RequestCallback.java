/*
 * Routes the outcome of an online search request back into its OnlineRequestTask. Errors become
 * localized error text, and results become a suggestion list. Error, server error, cancel and
 * finish each clear the loading flag; results do not.
 */
package de.talnolor.locations;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.ResultListener;
import de.talnolor.utils.ErrorMessages;

import java.util.List;

class RequestCallback implements ResultListener {

    final OnlineRequestTask task;

    RequestCallback(OnlineRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(RequestError error) {
        task.postError(ErrorMessages.getMessage(task.source.context, error));
        task.postLoading(false);
    }

    @Override
    public void onServerError(ServerException error) {
        task.postError(ErrorMessages.getMessage(task.source.context, error));
        task.postLoading(false);
    }

    @Override
    public void onCancel() {
        task.postLoading(false);
    }

    @Override
    public void onFinish() {
        task.postLoading(false);
    }

    @Override
    public void onResults(List<GeoLocation> items) {
        task.postSuggestions(task.buildItems(items));
        // An empty result list shows the empty-result text as the hint; any results clear the
        // hint.
        task.postError(items.isEmpty() ? task.source.context.getString(R.string.haf_locationadapter_empty) : null);
    }

    @Override
    public void onData(byte[] data) {
        // Ignore
    }
}
