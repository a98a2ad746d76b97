package de.talnolor.input.mode;

/**
 * The request that a search mode input writes to: whether the time is an arrival time
 * (isArriveBy reads it back).
 */
public interface SearchModeReceiver {
    void setArriveBy(boolean arriveBy);

    boolean isArriveBy();
}
