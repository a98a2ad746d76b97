package de.talnolor.data.lineinfo;

public class LineInfo {
    private int lineName;

    public Object getLineNumber() {
        return null;
    }

    public int getLineName() {
        return lineName;
    }

    public Object getIdentifier() {
        return null;
    }

    public Object getDate() {
        return null;
    }
}
