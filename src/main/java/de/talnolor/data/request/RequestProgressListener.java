/*
 * Defines the progress events of a server request, each under several names: start, raw response
 * bytes, finish, a RequestError result, a ServerException, and cancel. Every default method hands
 * Callbacks.dispatch the full name list of its event and its parameter types, so a call under any
 * name reaches the name the implementing class declares. Name order wins over class depth: if a
 * class declares onStart and its subclass declares onStarted, a call to onRequestStarted on the
 * subclass reaches onStart, because that name is searched first. A call no class declares does
 * nothing.
 */
package de.talnolor.data.request;

import de.talnolor.app.ServerException;

/**
 * Progress of a server request: start, raw data, finish, error, server error and cancel. Each
 * event has several names; an implementation overrides one of them.
 */
public interface RequestProgressListener {
    /**
     * onSuccess belongs to the start group here, not the finish group; an override of one start
     * name must not call another start name or the super default, since dispatch would lead
     * straight back to the override without end.
     */
    default void onStart() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onStart", "onStarted", "onSuccess", "onRequestStarted"}, new Class<?>[]{});
    }

    default void onStarted() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onStart", "onStarted", "onSuccess", "onRequestStarted"}, new Class<?>[]{});
    }

    default void onSuccess() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onStart", "onStarted", "onSuccess", "onRequestStarted"}, new Class<?>[]{});
    }

    /**
     * Raw response bytes; the five data names match only a method taking a single byte[]
     * parameter, as getDeclaredMethod compares parameter types exactly.
     */
    default void onData(byte[] p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onData", "onDataReceived", "onRawData", "onBytesReceived", "onRawResponse"}, new Class<?>[]{byte[].class}, p0);
    }

    default void onDataReceived(byte[] p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onData", "onDataReceived", "onRawData", "onBytesReceived", "onRawResponse"}, new Class<?>[]{byte[].class}, p0);
    }

    default void onRawData(byte[] p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onData", "onDataReceived", "onRawData", "onBytesReceived", "onRawResponse"}, new Class<?>[]{byte[].class}, p0);
    }

    default void onBytesReceived(byte[] p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onData", "onDataReceived", "onRawData", "onBytesReceived", "onRawResponse"}, new Class<?>[]{byte[].class}, p0);
    }

    /**
     * Finish event; this onComplete has no parameters, so it is a different method from
     * RequestCallback's onComplete(BaseRequest), and the two never reach each other.
     */
    default void onFinish() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onFinish", "onFinished", "onComplete", "onRequestFinished"}, new Class<?>[]{});
    }

    default void onFinished() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onFinish", "onFinished", "onComplete", "onRequestFinished"}, new Class<?>[]{});
    }

    default void onComplete() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onFinish", "onFinished", "onComplete", "onRequestFinished"}, new Class<?>[]{});
    }

    /**
     * Error event carrying a RequestError; its list includes onResult and onSearchError, declared
     * further down, so an implementation may answer through either of them.
     */
    default void onError(RequestError p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onStatus(RequestError p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onRequestError(RequestError p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void showError(RequestError p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, p0);
    }

    /**
     * Server failure carrying a ServerException; its eight names include onError, so a class
     * declaring onError(ServerException) receives calls made under the other names unless it also
     * declares an earlier one, such as onServerError.
     */
    default void onServerError(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    default void onAppError(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    default void onUnknownError(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    default void onServerException(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    default void showException(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    /**
     * Overloads onError(RequestError); dispatch looks names up with exact parameter types, so the
     * two onError methods belong to separate groups, and a class declaring only one never receives
     * the other's events.
     */
    default void onError(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }

    /**
     * Cancel event, also reachable as onCancelled and onSearchCancelled.
     */
    default void onCancel() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onCancel", "onCancelled", "onSearchCancelled"}, new Class<?>[]{});
    }

    default void onCancelled() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onCancel", "onCancelled", "onSearchCancelled"}, new Class<?>[]{});
    }


    /**
     * The last name of the data group; a class that declares it and no earlier data name receives
     * calls made to onData and the other data names.
     */
    default void onRawResponse(byte[] data) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onData", "onDataReceived", "onRawData", "onBytesReceived", "onRawResponse"}, new Class<?>[]{byte[].class}, data);
    }

    /**
     * A checked exception thrown by the chosen method reaches the caller wrapped in
     * IllegalStateException; runtime exceptions and errors pass through unchanged.
     */
    default void onResult(RequestError error) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, error);
    }

    default void onException(ServerException e) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, e);
    }

    default void onSearchCancelled() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onCancel", "onCancelled", "onSearchCancelled"}, new Class<?>[]{});
    }

    default void onRequestStarted() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onStart", "onStarted", "onSuccess", "onRequestStarted"}, new Class<?>[]{});
    }

    /**
     * Searched last among the finish names, so a class declaring both onFinish and
     * onRequestFinished receives onFinished and onComplete calls at onFinish.
     */
    default void onRequestFinished() {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onFinish", "onFinished", "onComplete", "onRequestFinished"}, new Class<?>[]{});
    }

    default void onSearchError(RequestError p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onError", "onStatus", "onRequestError", "showError", "onResult", "onSearchError"}, new Class<?>[]{RequestError.class}, p0);
    }

    default void onSearchWarning(ServerException p0) {
        Callbacks.dispatch(this, RequestProgressListener.class, new String[]{"onServerError", "onAppError", "onUnknownError", "onServerException", "showException", "onException", "onError", "onSearchWarning"}, new Class<?>[]{ServerException.class}, p0);
    }
}
