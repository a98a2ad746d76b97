/*
 * Declares the callbacks of a journey details request in three groups: a loaded Journey
 * (onSuccess, onJourney), a RequestError (onError, onRequest, onRequestError) and onFinished. Each
 * default method hands Callbacks.dispatch this listener, the interface class, the full name list
 * of its group, the parameter types and the argument, so all aliases of a group pass the same
 * values.
 */
package de.talnolor.data.listener;

import de.talnolor.data.Journey;
import de.talnolor.data.request.Callbacks;
import de.talnolor.data.request.RequestError;

/**
 * Told of the outcome of a journey details request. Each event has several names; an
 * implementation overrides one of them.
 */
public interface RequestListener {
    default void onSuccess(Journey p0) {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onSuccess", "onJourney"}, new Class<?>[]{Journey.class}, p0);
    }

    default void onJourney(Journey p0) {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onSuccess", "onJourney"}, new Class<?>[]{Journey.class}, p0);
    }

    default void onError(RequestError p0) {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onError", "onRequest", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onRequest(RequestError p0) {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onError", "onRequest", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onRequestError(RequestError p0) {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onError", "onRequest", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    /**
     * onFinished has no aliases, so its name list holds only itself.
     */
    default void onFinished() {
        Callbacks.dispatch(this, RequestListener.class, new String[]{"onFinished"}, new Class<?>[]{});
    }

}
