package de.rendavia.mticket.model.constraint;

/**
 * The earliest and latest time a date slider offers (-1: no bound).
 */
public class MinMaxConstraint {

    private long minTime = -1;
    private long maxTime = -1;

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final boolean accepts(long time) {
        return (minTime < 0 || time >= minTime) && (maxTime < 0 || time <= maxTime);
    }
}
