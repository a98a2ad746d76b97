package de.talnolor.utils;

import de.talnolor.EntryAggregation;
import de.talnolor.data.Connection;

import java.util.Comparator;

/**
 * Raw comparator; compare casts both arguments to EntryAggregation, so other element types throw
 * ClassCastException.
 */
public class ConnectionItemComparator implements Comparator {

    /**
     * Both flags default to false, so sorting uses scheduled arrival times until the setters are
     * called.
     */
    private boolean useRealtime;
    private boolean byDeparture;

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByTime((EntryAggregation) obj1, (EntryAggregation) obj2);
    }

    /**
     * Compares two aggregations by the sort time of their first entry.
     * An aggregation without an entry is always "smaller" than one with an entry.
     */
    public int compareByTime(EntryAggregation lc1, EntryAggregation lc2) {
        // if there is no entry, it is always "earlier" than another
        if ((lc1 == null || lc1.getFirstEntry() == null) && (lc2 == null || lc2.getFirstEntry() == null)) {
            return 0;
        }
        if (lc1 == null || lc1.getFirstEntry() == null) {
            return -1;
        }
        if (lc2 == null || lc2.getFirstEntry() == null) {
            return 1;
        }

        // Times are boxed so Long.compareTo can order them without subtraction overflow.
        Long t1 = getSortTime(lc1.getFirstEntry());
        Long t2 = getSortTime(lc2.getFirstEntry());
        return t1.compareTo(t2);
    }

    /**
     * Gets a (generic) time to be used for sorting the given journey.
     * Which time is used depends on the values of {@link #useRealtime} and {@link #byDeparture}.
     *
     * @param con journey to get the time from.
     * @return timestamp in milliseconds.
     */
    private long getSortTime(Connection con) {
        return ConnectionHelper.getSortTime(con, byDeparture, useRealtime);
    }

    /**
     * Change these settings only between sorts; changing them during a sort alters the ordering
     * midway.
     */
    public void setUseRealtime(boolean useRealtime) {
        this.useRealtime = useRealtime;
    }

    public void setByDeparture(boolean byDeparture) {
        this.byDeparture = byDeparture;
    }

    /** Sorts by arrival times when true, else by departure times. */
    public void setByArrival(boolean byArrival) {
        this.byDeparture = !byArrival;
    }

}
