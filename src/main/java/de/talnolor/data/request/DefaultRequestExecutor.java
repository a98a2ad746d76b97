package de.talnolor.data.request;

/**
 * Runs requests one after another on one background thread.
 */
public class DefaultRequestExecutor extends TaskExecutor {
}
