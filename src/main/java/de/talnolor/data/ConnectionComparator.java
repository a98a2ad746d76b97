/*
 * Orders itineraries: any itinerary whose gis type is "MASTERCON-0" comes before all others, then
 * the chosen sort mode decides, and departure and arrival times break ties. compareConnections
 * does the work, and compareByMode chains the departure and arrival comparisons. The reverse flag
 * sets which of those two is asked first.
 */
package de.talnolor.data;

import java.util.Comparator;

/**
 * A raw Comparator: compare casts both arguments to Itinerary, so other types throw
 * ClassCastException.
 */
public class ConnectionComparator implements Comparator {

    private final TalnolorDataTypes.ConnectionSortMode sortMode;
    private final boolean reverse;

    @Override
    public int compare(Object c1, Object c2) {
        return compareConnections((Itinerary) c1, (Itinerary) c2);
    }

    public ConnectionComparator(TalnolorDataTypes.ConnectionSortMode sortMode, boolean reverse) {
        this.sortMode = sortMode;
        this.reverse = reverse;
    }


    /**
     * compares two connections according to the selected sort mode
     */
    public int compareConnections(Itinerary con1, Itinerary con2) {
        int result = 0;

        boolean con1IsMasterCon = "MASTERCON-0".equals(con1.getGisType());
        boolean con2IsMasterCon = "MASTERCON-0".equals(con2.getGisType());

        // Two "MASTERCON-0" itineraries compare equal; one of them against any other itinerary
        // returns -1 or 1 before the sort mode is looked at.
        if (con1IsMasterCon) {
            if (con2IsMasterCon) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (con2IsMasterCon) {
                return 1;
            }
        }

        // sortMode must not be null, since a switch on a null enum throws NullPointerException;
        // modes other than the three listed leave result at 0 and fall through to the time
        // comparison below.
        switch (sortMode) {
            case TIME:
                result = compareByMode(con1, con2);
                break;
            case DURATION:
                // Ascending order: a 40-minute itinerary against a 55-minute one gives 40 - 55 =
                // -15, so the shorter one sorts first.
                result = con1.getDuration() - con2.getDuration();
                break;
            case COMFORT:
                result = con1.getComfort() - con2.getComfort();
                break;
            default:
                break;
        }

        // TIME has already used compareByMode, so only the other modes fall back to it on a tie.
        if (result == 0 && sortMode != TalnolorDataTypes.ConnectionSortMode.TIME) {
            result = compareByMode(con1, con2);
        }

        return result;
    }

    private int compareByMode(Itinerary con1, Itinerary con2) {
        int result = 0;

        // With reverse, departure decides first and arrival breaks ties; otherwise arrival decides
        // and departure breaks ties.
        if (reverse) {
            result = compareByDeparture(con1, con2);
        }

        if (result == 0) {
            result = compareByArrival(con1, con2);
        }

        if (!reverse && result == 0) {
            result = compareByDeparture(con1, con2);
        }

        return result;
    }

    private int compareByDeparture(Itinerary con1, Itinerary con2) {
        CurrentTime depTime1 = new CurrentTime(con1.getDeparture().getDay(),
                con1.getFirstSection().getDepartureTime());
        CurrentTime depTime2 = new CurrentTime(con2.getDeparture().getDay(),
                con2.getFirstSection().getDepartureTime());
        return depTime1.getTotalMinutes() - depTime2.getTotalMinutes();
    }

    private int compareByArrival(Itinerary con1, Itinerary con2) {
        // Arrival takes the itinerary's departure day together with the last section's arrival
        // time.
        CurrentTime arrTime1 = new CurrentTime(con1.getDeparture().getDay(),
                con1.getLastSection().getArrivalTime());
        CurrentTime arrTime2 = new CurrentTime(con2.getDeparture().getDay(),
                con2.getLastSection().getArrivalTime());
        return arrTime1.getTotalMinutes() - arrTime2.getTotalMinutes();
    }
}
