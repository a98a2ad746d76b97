package de.talnolor.data.request;

/**
 * A RequestExecutor for search tasks.
 */
public abstract class TaskExecutor extends RequestExecutor {
}
