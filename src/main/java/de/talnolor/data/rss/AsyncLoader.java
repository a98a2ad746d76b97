package de.talnolor.data.rss;

/**
 * Loads a model and tells the callback of the outcome.
 */
public abstract class AsyncLoader<T> {

    /** Starts loading; false if loading could not start. */
    public abstract boolean load(T model, Callback<T> callback);
}
