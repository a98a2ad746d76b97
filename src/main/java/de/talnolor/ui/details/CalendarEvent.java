/*
 * Holds the fixed data of one calendar event, set once in the constructor and only read
 * afterwards.
 */
package de.talnolor.ui.details;

import java.util.Date;

/**
 * One instance of a calendar event: its title, start and end, description and location.
 */
public class CalendarEvent {
    private final String title;
    private final Date start;
    private final Date end;
    private final String description;
    private final String location;

    public CalendarEvent(String title, Date start, Date end, String description, String location) {
        this.title = title;
        // The dates are kept as the objects passed in, not as copies, and the getters return those
        // same objects.
        this.start = start;
        this.end = end;
        this.description = description;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }
}
