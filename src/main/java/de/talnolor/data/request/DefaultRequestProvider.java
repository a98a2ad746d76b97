package de.talnolor.data.request;

/**
 * Runs station board requests one after another on a background thread.
 */
public class DefaultRequestProvider extends RequestProvider {
}
