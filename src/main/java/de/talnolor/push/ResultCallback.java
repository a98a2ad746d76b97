package de.talnolor.push;

/**
 * Outcome of one step of a wear request: success, or the error that ended it.
 */
interface ResultCallback {
    void onSuccess();

    void onError(Exception e);
}
