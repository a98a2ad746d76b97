package de.rendavia.mticket.model.ticket;

/**
 * The ticket color of one calendar week.
 */
public class WeeklyColor {

    private int year;
    private int week;
    private String color;

    public final int getYear() {
        return year;
    }

    public final int getWeek() {
        return week;
    }

    public final String getColor() {
        return color;
    }
}
