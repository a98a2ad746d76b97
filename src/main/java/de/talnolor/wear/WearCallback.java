package de.talnolor.wear;

/**
 * Result of a wear operation, as the push package's wear client receives it.
 */
public interface WearCallback<T> extends ResultCallback<T> {
}
