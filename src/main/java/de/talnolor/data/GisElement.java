package de.talnolor.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The route geometry of a connection or section: its pieces, and the range of sections (first to
 * last) and of points (start to end) it covers; -1 for an open end.
 */
public class GisElement {

    private final List<GisResult> results;
    private final int firstIndex;
    private final int lastIndex;
    private final int startIndex;
    private final int endIndex;

    public GisElement(List<GisResult> results, int firstIndex, int lastIndex, int startIndex, int endIndex) {
        this.results = Collections.unmodifiableList(new ArrayList<>(results));
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public List<GisResult> getResults() {
        return results;
    }

    /** The pieces of the route; the same as getResults. */
    public List<GisResult> getSegments() {
        return results;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
