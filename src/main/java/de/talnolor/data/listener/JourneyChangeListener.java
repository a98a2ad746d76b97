/*
 * Declares the journey callbacks in three groups: four error aliases taking a RequestError, six
 * no-argument completion aliases, and onJourneyChanged taking the changed Journey. Every default
 * method calls Callbacks.dispatch with this listener, the interface class, its group's full name
 * list, the parameter types and the argument, so the aliases of a group differ only in the method
 * name. Adding or renaming an alias means editing the name list in every method of its group.
 */
package de.talnolor.data.listener;

import de.talnolor.data.Journey;
import de.talnolor.data.request.Callbacks;
import de.talnolor.data.request.RequestError;

/**
 * Told when a journey is loaded, changed or could not be loaded. Each event has several names; an
 * implementation overrides one of them.
 */
public interface JourneyChangeListener {
    default void onError(RequestError p0) {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onError", "onRequestFinished", "onLoadError", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    /**
     * The two onRequestFinished methods are Java overloads told apart by this RequestError
     * parameter, and each passes dispatch its own group's names and types.
     */
    default void onRequestFinished(RequestError p0) {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onError", "onRequestFinished", "onLoadError", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onLoadError(RequestError p0) {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onError", "onRequestFinished", "onLoadError", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onRequestError(RequestError p0) {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onError", "onRequestFinished", "onLoadError", "onRequestError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onComplete() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    default void onSuccess() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    /**
     * The empty Class array and missing argument match this group's no-parameter signatures.
     */
    default void onRequestFinished() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    default void onLoaded() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    default void onJourneyUpdated() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    default void onFinished() {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onComplete", "onSuccess", "onRequestFinished", "onLoaded", "onJourneyUpdated", "onFinished"}, new Class<?>[]{});
    }

    /**
     * onJourneyChanged has no aliases; its list names only itself.
     */
    default void onJourneyChanged(Journey p0) {
        Callbacks.dispatch(this, JourneyChangeListener.class, new String[]{"onJourneyChanged"}, new Class<?>[]{Journey.class}, p0);
    }

}
