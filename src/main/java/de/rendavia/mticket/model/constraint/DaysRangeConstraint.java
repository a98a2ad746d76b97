package de.rendavia.mticket.model.constraint;

import java.util.Calendar;

/**
 * How many days before and after the base time a date slider offers.
 */
public class DaysRangeConstraint {

    private int daysInPast;
    private int daysInFuture;
    private Calendar baseTime;

    public final void setDaysInPast(int daysInPast) {
        this.daysInPast = daysInPast;
    }

    public final void setDaysInFuture(int daysInFuture) {
        this.daysInFuture = daysInFuture;
    }

    public final void setBaseTime(Calendar baseTime) {
        this.baseTime = baseTime;
    }
}
