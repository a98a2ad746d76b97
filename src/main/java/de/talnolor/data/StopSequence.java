package de.talnolor.data;

public interface StopSequence {
    int getStopCount();

    Connection2 getStop(int value);

    RangedValueList<Object> getInfoTexts();
}
