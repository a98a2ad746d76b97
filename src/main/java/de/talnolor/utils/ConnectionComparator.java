package de.talnolor.utils;

import de.talnolor.data.Journey;

import java.util.Comparator;

/**
 * Raw comparator; both arguments must be Journey objects. Both flags default to false, meaning
 * scheduled arrival time.
 */
public class ConnectionComparator implements Comparator {

    private boolean useRealtime;
    private boolean byDeparture;

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByTime((Journey) obj1, (Journey) obj2);
    }

    /**
     * Compares two journeys by their sort time.
     */
    public int compareByTime(Journey con1, Journey con2) {
        // Boxed Long comparison avoids overflow from subtracting millisecond values.
        Long t1 = getSortTime(con1);
        Long t2 = getSortTime(con2);
        return t1.compareTo(t2);
    }

    /**
     * Gets a (generic) time to be used for sorting the given journey.
     * Which time is used depends on the values of {@link #useRealtime} and {@link #byDeparture}.
     *
     * @param con journey to get the time from.
     * @return timestamp in milliseconds.
     */
    private long getSortTime(Journey con) {
        return ConnectionHelper.getSortTime(con, byDeparture, useRealtime);
    }

    /**
     * The argument sets whether realtime times are used for sorting.
     */
    public void setUseRealtime(boolean hasIcon) {
        useRealtime = hasIcon;
    }

    public void setByDeparture(boolean byDeparture) {
        this.byDeparture = byDeparture;
    }

}
