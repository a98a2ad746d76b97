package de.talnolor.data.request;

/**
 * A RequestExecutor for station board requests.
 */
public abstract class RequestProvider extends RequestExecutor {
}
