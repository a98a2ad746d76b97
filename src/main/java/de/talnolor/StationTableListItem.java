package de.talnolor;

/**
 * A row of the grouped station table: a group header (by its group index) or an aggregation of
 * connections. Aggregations have the type Integer.MIN_VALUE and are never taken for a header
 * (ConnectionGrouper.isSelectable).
 */
public class StationTableListItem {

    public int type;
    public final Integer group;
    public final EntryAggregation aggregation;

    public StationTableListItem(EntryAggregation aggregation) {
        this.type = Integer.MIN_VALUE;
        this.group = null;
        this.aggregation = aggregation;
    }

    public StationTableListItem(Integer group) {
        this.type = 0;
        this.group = group;
        this.aggregation = null;
    }
}
