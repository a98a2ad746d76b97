package de.talnolor.data.request.connection;

public enum ScrollEdge {
}
