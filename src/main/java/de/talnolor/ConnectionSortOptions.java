package de.talnolor;

public class ConnectionSortOptions {
    private boolean byArrival;

    public void setByArrival(boolean p0) {
        this.byArrival = p0;
    }
}
