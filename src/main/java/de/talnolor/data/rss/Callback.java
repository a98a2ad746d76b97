package de.talnolor.data.rss;

/**
 * Told of the outcome of loading: a result, no change since the last load, or an error.
 */
public interface Callback<T> {
    void onResult(T result);

    void onNoChange();

    void onError(String errorMessage);
}
