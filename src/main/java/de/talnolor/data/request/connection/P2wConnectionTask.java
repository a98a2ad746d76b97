package de.talnolor.data.request.connection;

public class P2wConnectionTask {
}
