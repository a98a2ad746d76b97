/*
 * Holds a copy of the given line messages and serves them both as a LocationItem, by count and
 * index, and as a list through size, get and getMessages.
 */
package de.talnolor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages about a line (line information).
 */
public class LineInfoResult implements LocationItem {

    private final List<Section> messages;

    public LineInfoResult(List<Section> messages) {
        // A null argument gives an empty list, so later calls never meet a null list; a non-null
        // one is copied into a new ArrayList.
        this.messages = messages != null ? new ArrayList<>(messages) : new ArrayList<Section>();
    }

    /** The entries to list; null when there are none. */
    public LineInfoResult getEntries() {
        // Returns the result itself or null, so a caller can test for entries with a single null
        // check.
        return messages.isEmpty() ? null : this;
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public Section getMessage(int index) {
        return messages.get(index);
    }

    public List<Section> getMessages() {
        return messages;
    }

    public int size() {
        return messages.size();
    }

    public Section get(int index) {
        return messages.get(index);
    }
}
