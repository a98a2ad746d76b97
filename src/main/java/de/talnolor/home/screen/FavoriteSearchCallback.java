/*
 * Turns the outcome of a favorite connection search into a call on its FavoriteConnectionFragment.
 * Request errors, server errors and cancellation each become showResult(false, text), with the
 * text taken from ErrorMessages or a string resource. A set holding at least one connection is
 * shown by a ShowConnectionRunnable on the main thread.
 */
package de.talnolor.home.screen;

import de.talnolor.app.ServerException;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

class FavoriteSearchCallback extends ConnectionRequestCallback {
    FavoriteSearchCallback(de.talnolor.home.screen.FavoriteConnectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final de.talnolor.home.screen.FavoriteConnectionFragment fragment;

    @Override
    public void onConnectionResult(SearchType type, ConnectionSet set) {
        handleResult(set);
    }

    @Override
    public void onRequestError(RequestError error) {
        String message = ErrorMessages.getMessage(fragment.app.getContext(), error);
        fragment.showResult(false, message);
    }

    @Override
    public void onServerError(ServerException ex) {
        String message = ErrorMessages.getMessage(fragment.app.getContext(), ex);
        fragment.showResult(false, message);
    }

    @Override
    public void onCancelled() {
        fragment.showResult(false, fragment.app.getContext().getString(R.string.haf_search_cancelled));
    }


    private void handleResult(ConnectionSet set) {
        // A null or empty set is shown as a failed result with the "no connection" text.
        if (set == null || set.size() < 1) {
            fragment.showResult(false, fragment.app.getContext().getString(R.string.haf_no_connection));
            return;
        }
        // Only the first connection of the set is displayed; see ShowConnectionRunnable.
        AppInfo.runOnMainThread(new ShowConnectionRunnable(this, set));
    }
}
