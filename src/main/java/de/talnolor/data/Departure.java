package de.talnolor.data;

public interface Departure {
}
