package de.talnolor.notification.push;

import android.text.TextUtils;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;

/**
 * Listener for the search step of NotificationLookup. It takes the first connection in a search
 * result whose title (for push items) or token (for notification sources) equals journeyKey. That
 * connection is handed on, wrapped in an EmptyConnectionList, together with the requester. Any
 * other result type, no match, or an error ends the lookup through notifyFailure.
 */
class SearchConnectionListener extends ConnectionRequestCallback {

    final NotificationLookup owner;

    SearchConnectionListener(NotificationLookup owner) {
        this.owner = owner;
    }

    @Override
    public void onSearchResult(SearchType type, ConnectionSet connections) {
        // Only SEARCH results are matched; any other type fails at once.
        if (type != SearchType.SEARCH) {
            owner.notifyFailure();

            return;
        }

        /* Compare each connection's title (or token, depending on the lookup source)
           with the journey key. Fail if no connection matches. */
        if (connections != null && !TextUtils.isEmpty(owner.journeyKey)) {
            for (int i = 0; i < connections.size(); i++) {
                Itinerary connection = connections.getConnectionAt(i);
                String tokenOrTitle = owner.useAltKey ?
                        connection.getTitle() : connection.getToken();

                // With no callback set, the loop keeps going and ends in notifyFailure, which then
                // reports nothing either.
                if (owner.journeyKey.equals(tokenOrTitle)
                        && owner.callback != null) {
                    owner.connectionRequest.removeListener(owner.searchListener);
                    owner.callback.onConnectionFound(connection,
                            new EmptyConnectionList(connection, owner.journeyRequest),
                            owner.connectionRequest);

                    return;
                }
            }
        }

        owner.notifyFailure();
    }

    @Override
    public void onRequestError(RequestError error) {
        owner.notifyFailure();
    }

    @Override
    public void onError(ServerException error) {
        owner.notifyFailure();
    }
}
