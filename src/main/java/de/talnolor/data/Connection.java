package de.talnolor.data;

public interface Connection {
}
