package de.talnolor.utils;

import android.support.annotation.Nullable;

import de.talnolor.data.Connection3;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.JourneyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress along a route as a point on its timeline, in minutes since the epoch: the stops'
 * times and the current time use the same scale, so a stop's marker is passed once the progress
 * reaches it. This base takes the time now; subclasses may compute the progress otherwise
 * ({@link #calculate()}).
 */
public class BaseTimeTable {

    /** The rides of the route, in order. */
    protected final List<ConnectionLoadable> entries = new ArrayList<>();
    /** The day of the route. */
    protected int baseDate;
    /** The current progress, -1 while unknown. */
    protected int currentValue = -1;

    public void reset() {
        synchronized (this) {
            entries.clear();
        }
        currentValue = -1;
    }

    public void setRouteData(@Nullable Connection3 route) {
        if (route == null) {
            return;
        }
        synchronized (this) {
            baseDate = route.getDeparture().getDay();
            for (int i = 0; i < route.getSectionCount(); i++) {
                if (route.getSectionAt(i) instanceof ConnectionLoadable) {
                    entries.add((ConnectionLoadable) route.getSectionAt(i));
                }
            }
        }
    }

    public void setLocationData(@Nullable JourneyItem journey) {
        if (journey != null && journey.getDate() != null) {
            baseDate = journey.getDate().getDay();
        }
    }

    /**
     * The progress of the given time of day on the given day; -1 for no time.
     */
    public int computeProgress(int time, int day) {
        if (time < 0) {
            return -1;
        }
        return (int) (new CurrentTime(day, time).getMillis() / 60000L);
    }

    /**
     * The progress of the departure of the ride at the index.
     */
    protected int valueAt(int index) {
        ConnectionLoadable entry = entries.get(index);
        return computeProgress(entry.getDeparture().getDepartureTime(), baseDate);
    }

    /**
     * Sets the current progress: the time now.
     */
    public void calculate() {
        currentValue = (int) (Clock.getInstance().currentTimeMillis() / 60000L);
    }

    public void refresh() {
        calculate();
    }

    public int getProgress() {
        return currentValue;
    }
}
