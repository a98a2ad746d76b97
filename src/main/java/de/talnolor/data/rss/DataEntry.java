package de.talnolor.data.rss;

import de.talnolor.data.CurrentTime;

/**
 * A dated entry of a news or message list: its title and the period it applies to.
 */
public class DataEntry {

    private final String title;
    private final CurrentTime startDate;
    private final CurrentTime endDate;

    public DataEntry(String title, CurrentTime startDate, CurrentTime endDate) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public CurrentTime getStartDate() {
        return startDate;
    }

    public CurrentTime getEndDate() {
        return endDate;
    }
}
