package de.talnolor.data.hlib;

import de.talnolor.jni.HLibTrainSearch;

public class HLibTrainSearchResult {
    private HLibTrainSearch arg0;
    private int arg1;

    public HLibTrainSearchResult(HLibTrainSearch arg0, int arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
