package de.talnolor.data.request.connection;

public class ConnectionRequestCallback {
}
