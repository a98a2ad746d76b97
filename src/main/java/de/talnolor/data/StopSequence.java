package de.talnolor.data;

public class StopSequence {
    private int stopCount;
    private RangedValueList infoTexts;

    public int getStopCount() {
        return stopCount;
    }

    public Connection2 getStop(int p0) {
        return null;
    }

    public RangedValueList getInfoTexts() {
        return infoTexts;
    }
}
