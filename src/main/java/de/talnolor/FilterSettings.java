package de.talnolor;

public class FilterSettings {
    private boolean byArrival;
    private boolean useRealtime;

    public boolean isByArrival() {
        return byArrival;
    }

    public boolean isUseRealtime() {
        return useRealtime;
    }
}
