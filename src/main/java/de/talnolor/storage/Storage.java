package de.talnolor.storage;

public interface Storage {
}
