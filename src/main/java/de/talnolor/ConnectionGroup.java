package de.talnolor;

public class ConnectionGroup {
}
