package de.talnolor.data.history;

public interface Filter {
}
