/*
 * Defines the events a request reports to its caller: rejected input, accepted start, and, for
 * connection searches, search start, received results, refreshed connections and finish. Each
 * default method passes its arguments to Callbacks.dispatch with the full name list of its event,
 * so a call under any name reaches whichever name the implementing class declares. When a class
 * declares more than one name, the call reaches the first name in list order. A call whose event
 * no class up to Object declares returns without effect.
 */
package de.talnolor.data.request;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.SearchType;

/**
 * Told whether a request could be started (or why its input was rejected) and, for connection
 * searches, of the search progress. Each event has several names; an implementation overrides one.
 */
public interface RequestCallback {
    /**
     * An implementation that declares only onRequestFailed receives calls made to onError through
     * this dispatch; one declaring neither name ignores the call.
     */
    default void onError(BaseRequest p0, ErrorCode p1, GeoLocation p2) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onError", "onRequestFailed"}, new Class<?>[]{BaseRequest.class, ErrorCode.class, GeoLocation.class}, p0, p1, p2);
    }

    default void onRequestFailed(BaseRequest p0, ErrorCode p1, GeoLocation p2) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onError", "onRequestFailed"}, new Class<?>[]{BaseRequest.class, ErrorCode.class, GeoLocation.class}, p0, p1, p2);
    }

    /**
     * If a class declares both onComplete and onRequestComplete, a call to onSuccess reaches
     * onComplete, the earlier name in the list.
     */
    default void onSuccess(BaseRequest p0) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onSuccess", "onComplete", "onRequestComplete"}, new Class<?>[]{BaseRequest.class}, p0);
    }

    default void onComplete(BaseRequest p0) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onSuccess", "onComplete", "onRequestComplete"}, new Class<?>[]{BaseRequest.class}, p0);
    }

    default void onRequestComplete(BaseRequest p0) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onSuccess", "onComplete", "onRequestComplete"}, new Class<?>[]{BaseRequest.class}, p0);
    }

    default void onSearchStarted(SearchType p0) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onSearchStarted"}, new Class<?>[]{SearchType.class}, p0);
    }

    default void onConnectionsReceived(SearchType p0, ConnectionSet p1) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onConnectionsReceived"}, new Class<?>[]{SearchType.class, ConnectionSet.class}, p0, p1);
    }

    default void onConnectionRefreshed(Itinerary p0, ConnectionSet p1) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onConnectionRefreshed"}, new Class<?>[]{Itinerary.class, ConnectionSet.class}, p0, p1);
    }

    default void onSearchFinished(SearchType p0) {
        Callbacks.dispatch(this, RequestCallback.class, new String[]{"onSearchFinished"}, new Class<?>[]{SearchType.class}, p0);
    }

}
