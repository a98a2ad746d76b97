package de.rendavia.mticket.model;

import java.util.Calendar;

/**
 * A time range of the date slider (for example a semester), both ends included.
 */
public class SliderEntry {

    private final Calendar start;
    private final Calendar end;

    public SliderEntry(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    public final Calendar getStart() {
        return start;
    }

    public final Calendar getEnd() {
        return end;
    }

    public final boolean contains(Calendar calendar) {
        return containsTime(calendar.getTimeInMillis());
    }

    public final boolean containsTime(long time) {
        return start.getTimeInMillis() <= time && time <= end.getTimeInMillis();
    }
}
