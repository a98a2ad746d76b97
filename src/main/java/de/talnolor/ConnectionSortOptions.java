package de.talnolor;

/**
 * Filter settings that sort the entries of a group by time.
 */
public class ConnectionSortOptions extends FilterSettings {

    public ConnectionSortOptions setByArrival(boolean byArrival) {
        this.byArrival = byArrival;
        return this;
    }

    public ConnectionSortOptions setUseRealtime(boolean useRealtime) {
        this.useRealtime = useRealtime;
        return this;
    }
}
