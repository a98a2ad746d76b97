package de.talnolor;

/**
 * How connections of the station table are grouped and compared: by arrival or departure, with
 * or without real-time, aggregated, and whether all entries are shown.
 */
public class FilterSettings {

    protected boolean byArrival;
    protected boolean useRealtime;
    protected boolean aggregate = true;
    protected boolean showAll;

    public boolean isByArrival() {
        return byArrival;
    }

    public boolean isUseRealtime() {
        return useRealtime;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public boolean isShowAll() {
        return showAll;
    }
}
