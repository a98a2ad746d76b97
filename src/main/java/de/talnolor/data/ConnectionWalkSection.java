package de.talnolor.data;

public class ConnectionWalkSection {
}
