package de.talnolor.data;

public class ConnectionGroup {
}
