package de.talnolor.data.request;

/**
 * Runs search tasks one after another on a background thread.
 */
public class ThreadTaskExecutor extends TaskExecutor {
}
