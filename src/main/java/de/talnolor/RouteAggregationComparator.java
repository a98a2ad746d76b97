package de.talnolor;

import java.util.Comparator;

/**
 * Orders aggregations by their arrival or departure times, then product class and title.
 */
public class RouteAggregationComparator implements Comparator<EntryAggregation> {

    private final boolean isArrTime;

    public RouteAggregationComparator(boolean isArrTime) {
        this.isArrTime = isArrTime;
    }

    @Override
    public int compare(EntryAggregation a, EntryAggregation b) {
        return a.compareTimes(b, isArrTime);
    }
}
