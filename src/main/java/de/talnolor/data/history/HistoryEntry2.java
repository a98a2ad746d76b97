package de.talnolor.data.history;

public interface HistoryEntry2 {
}
