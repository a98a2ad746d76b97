package de.talnolor.data.history;

public interface Storage {
}
