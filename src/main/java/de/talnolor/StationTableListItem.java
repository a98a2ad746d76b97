package de.talnolor;

/**
 * A row of the grouped station table: a group header (by its group index) or an aggregation of
 * connections. Headers have the type Integer.MIN_VALUE and cannot be selected.
 */
public class StationTableListItem {

    public int type;
    public final Integer group;
    public final EntryAggregation aggregation;

    public StationTableListItem(EntryAggregation aggregation) {
        this.type = 0;
        this.group = null;
        this.aggregation = aggregation;
    }

    public StationTableListItem(Integer group) {
        this.type = Integer.MIN_VALUE;
        this.group = group;
        this.aggregation = null;
    }
}
