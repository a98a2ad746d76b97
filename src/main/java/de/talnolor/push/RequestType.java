package de.talnolor.push;

/**
 * What JourneyRequests loads for a location: its details, or its course graph.
 */
public enum RequestType {
    DETAIL,
    GRAPH
}
