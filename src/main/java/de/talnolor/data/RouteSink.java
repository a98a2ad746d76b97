package de.talnolor.data;

public class RouteSink {
}
