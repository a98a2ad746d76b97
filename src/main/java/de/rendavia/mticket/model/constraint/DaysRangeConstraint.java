package de.rendavia.mticket.model.constraint;

/**
 * How many days before and after the base time a date slider offers.
 */
public class DaysRangeConstraint {

    private int daysInPast;
    private int daysInFuture;
    private long baseTime;

    public final void setDaysInPast(int daysInPast) {
        this.daysInPast = daysInPast;
    }

    public final void setDaysInFuture(int daysInFuture) {
        this.daysInFuture = daysInFuture;
    }

    public final void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }
}
