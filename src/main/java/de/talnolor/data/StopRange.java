package de.talnolor.data;

/**
 * A range of the stops of a journey, by index, with an optional info for it.
 */
public class StopRange {

    private final int fromIndex;
    private final int toIndex;
    private final Object info;

    public StopRange(int fromIndex, int toIndex, Object info) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.info = info;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    /** An info text for the range; null if there is none. */
    public Object getInfo() {
        return info;
    }
}
