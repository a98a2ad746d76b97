package de.talnolor;

/**
 * A group of the station table: its name, or for a location group the aggregation it shows.
 */
public class ConnectionGroup {

    public String name;
    public EntryAggregation detail;
}
