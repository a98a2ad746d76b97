package de.talnolor.data;

public class ConnectionLoadable {
}
