package de.talnolor;

public class StationTableListItem {
    public Object type;
    private EntryAggregation arg0;

    public StationTableListItem(EntryAggregation arg0) {
        this.arg0 = arg0;
    }

    public StationTableListItem(Integer arg0) {
        this.arg0 = arg0;
    }
}
