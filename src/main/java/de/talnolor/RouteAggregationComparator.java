package de.talnolor;

public class RouteAggregationComparator {
    private boolean arg0;

    public RouteAggregationComparator(boolean arg0) {
        this.arg0 = arg0;
    }
}
