package de.talnolor.data;

public class ConnectionList {
}
