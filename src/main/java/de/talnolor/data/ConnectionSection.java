package de.talnolor.data;

public class ConnectionSection {
}
