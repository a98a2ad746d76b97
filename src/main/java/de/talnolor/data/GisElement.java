package de.talnolor.data;

import java.util.List;

public class GisElement {
    private List<GisResult> results;
    private int firstIndex;
    private int lastIndex;
    private int startIndex;
    private int endIndex;

    public List<GisResult> getResults() {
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
