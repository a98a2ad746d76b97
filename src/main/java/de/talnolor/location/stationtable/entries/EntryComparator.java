/*
 * Orders station table rows by the time of their connection, using a ConnectionComparator set up
 * for departure or arrival times and for real-time or planned times.
 */
package de.talnolor.location.stationtable.entries;

import de.talnolor.utils.ConnectionComparator;

import java.util.Comparator;

class EntryComparator implements Comparator<Object> {
    private final ConnectionComparator sorter = new ConnectionComparator();

    /**
     * Create a new instance with the given departure/arrival mode.
     *
     * @param isArrival whether the connections are arrivals
     */
    EntryComparator(boolean isArrival, boolean showCountdown) {
        sorter.setByDeparture(!isArrival);
        // With showCountdown true the comparison uses real-time values.
        sorter.setUseRealtime(showCountdown);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any pair that is not two EntryViewModel instances compares as equal, so
        // Collections.sort, being stable, leaves such items in their existing relative order.
        if (o1 instanceof EntryViewModel && o2 instanceof EntryViewModel) {
            EntryViewModel g1 = (EntryViewModel) o1;
            EntryViewModel g2 = (EntryViewModel) o2;

            int cmp = 0;

            // If either entry has no connection yet, the pair also compares as equal (0).
            if (g1.getEntry().getValue() != null && g2.getEntry().getValue() != null) {
                cmp = sorter.compareByTime(g1.getEntry().getValue(), g2.getEntry().getValue());
            }

            return cmp;
        }
        return 0;
    }
}
