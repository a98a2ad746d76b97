package de.talnolor.data.request;

/**
 * Runs offline (kernel) requests one after another, since the kernel serves one search at a time.
 */
public class OfflineRequestExecutor extends RequestExecutor {
}
