package de.talnolor.data.request.connection;

/** Which end of the day's connections a first/last search asks for. */
public enum ScrollEdge {
    FIRST, LAST
}
