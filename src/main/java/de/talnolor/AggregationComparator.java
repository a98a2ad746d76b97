package de.talnolor;

public class AggregationComparator {
    private boolean arg0;

    public AggregationComparator(boolean arg0) {
        this.arg0 = arg0;
    }
}
