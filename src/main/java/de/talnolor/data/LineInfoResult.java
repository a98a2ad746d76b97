package de.talnolor.data;

import java.util.List;

public class LineInfoResult {
    private List<Section> arg0;
    private int entries;

    public LineInfoResult(List<Section> arg0) {
        this.arg0 = arg0;
    }

    public int getEntries() {
        return entries;
    }
}
