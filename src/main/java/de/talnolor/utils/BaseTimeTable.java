package de.talnolor.utils;

import android.support.annotation.Nullable;

import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.JourneyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress along a route in hundredths of a stop: the route's stops in order (a journey's
 * stops, or the stops of each ride of a connection) stand at 0, 100, 200, ..., so a perl placed at
 * the stop of a section and the current position between two stops use the same scale. This base
 * has no progress of its own; subclasses compute it ({@link #calculate()}).
 */
public class BaseTimeTable {

    /** The stops of the route, in order. */
    protected final List<SectionStop> entries = new ArrayList<>();
    /** The index in entries of each section's first stop. */
    private final List<Integer> sectionStarts = new ArrayList<>();
    /** The day the stops' times count from. */
    protected int baseDate;
    /** The current progress, -1 while unknown. */
    protected int currentValue = -1;

    public void reset() {
        synchronized (this) {
            entries.clear();
            sectionStarts.clear();
        }
        currentValue = -1;
    }

    public void setRouteData(@Nullable Itinerary route) {
        if (route == null) {
            return;
        }
        synchronized (this) {
            baseDate = route.getDeparture().getDay();
            for (int i = 0; i < route.getSectionCount(); i++) {
                sectionStarts.add(entries.size());
                if (route.getSectionAt(i) instanceof ConnectionLoadable) {
                    ConnectionLoadable section = (ConnectionLoadable) route.getSectionAt(i);
                    for (int j = 0; j < section.getStopCount(); j++) {
                        entries.add(section.getStop(j));
                    }
                }
            }
        }
    }

    /** A journey has no sections: its stops are those of section 0. */
    public void setLocationData(@Nullable JourneyItem journey) {
        if (journey == null) {
            return;
        }
        synchronized (this) {
            if (journey.getDate() != null) {
                baseDate = journey.getDate().getDay();
            }
            sectionStarts.add(0);
            for (int i = 0; i < journey.getSectionCount(); i++) {
                entries.add(journey.getSection(i));
            }
        }
    }

    /**
     * The progress of the stop at the index in the section; -1 for no section (a perl without a
     * stop of its own).
     */
    public int computeProgress(int section, int stop) {
        if (section < 0 || section >= sectionStarts.size()) {
            return -1;
        }
        return valueAt(sectionStarts.get(section) + stop);
    }

    /**
     * The progress of the stop at the index in entries.
     */
    protected int valueAt(int index) {
        return index * 100;
    }

    public void calculate() {
    }

    public void refresh() {
        calculate();
    }

    public int getProgress() {
        return currentValue;
    }
}
